/*
 * Drives MainForm by passing action commands straight to actionPerformed, then checks the files,
 * frames, terminal text and MyPro fields that result. Each test gets a new form and waits for its
 * start-up program to finish. Modal dialogs opened by a command are answered by a background
 * thread, which answer starts before the command runs. That thread waits for each new dialog and
 * acts on it on the event thread. ended polls the terminal for the "*** " line that runPro prints
 * when a program finishes.
 */
package com.mirovio;

import static org.junit.Assert.*;

import com.vk.ACLFilter;
import com.vk.ImageFilter;
import com.vk.MyPro;
import com.vk.MyRW;
import com.vk.Terminal;
import com.vk.butImage;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Runs in target/run beside a copy of vkACL.jar, pro/ and hdata/, each test on a new start. */
public class  MainFormTest {

  MainForm  form;
  /**
   * Dialogs already answered, so each answer goes to a dialog not yet handled; the image test
   * counts them.
   */
  static ArrayList<JDialog>  seen =  new ArrayList<JDialog>();
  /**
   * Marker answer that closes a dialog instead of filling it; it is compared by identity.
   */
  static final Object  CLOSE =  new Object();
  /**
   * Message of the last option pane closed with CLOSE, kept for the tests to check.
   */
  static String  said;

  @org.junit.Before public void  start() throws Exception {
    // Removes any start.acl that an earlier test's exit wrote.
    new File("start.acl").delete();
    form =  new MainForm();
    form.make();
    // Waits for the start-up program so its output is done before a test acts.
    ended();
  }

  @org.junit.After public void  close() { form.dispose(); }

  void  act( String  c ) { form.actionPerformed(new ActionEvent(form, 0, c)); }

  /** The terminal's text once its program has ended. */
  String  ended() throws Exception {
    int  k =  0;
    // Polls every 50 ms up to 200 times, about 10 seconds, then returns the text as it stands even
    // if the program has not ended.
    while( !form.terminal.area.getText().contains("*** ") && k < 200 ) { Thread.sleep(50); k++; }
    return form.terminal.area.getText();
  }

  static File  write( String  name, String  text ) throws Exception {
    // Returned absolute, as the tests hand these files to file choosers.
    File  f =  new File(name).getAbsoluteFile();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  /**
   * Answers the next dialogs in turn, from another thread as a user would: a File is chosen, a
   * String typed and accepted, null cancels, CLOSE closes the dialog.
   */
  static void  answer( final Object... a ) {
    seen.clear();
    new Thread(() -> {
      for( Object  x : a ) {
        JDialog  d =  null;
        while( d == null ) {
          // Takes any showing JDialog not yet in seen, polling until one appears, so the answers
          // must follow the order in which the command opens dialogs.
          for( Window  w : Window.getWindows() ) if( w instanceof JDialog && w.isShowing() && !seen.contains(w) ) d =  (JDialog)w;
          try { Thread.sleep(50); } catch( InterruptedException e ) { return; }
        }
        seen.add(d);
        final JDialog  dlg =  d;
        // Components are changed on the event thread. In a one-field inpForm the panel holds
        // label, field, OK and Cancel at 0 to 3. So a String fills component 1 and clicks 2, and
        // any other answer clicks Cancel.
        SwingUtilities.invokeLater(() -> {
          Container  c =  dlg.getContentPane();
          // Approving or cancelling the chooser ends its modal wait.
          if( c.getComponent(0) instanceof JFileChooser ) {
            JFileChooser  fc =  (JFileChooser)c.getComponent(0);
            if( x == null ) fc.cancelSelection(); else { fc.setSelectedFile((File)x); fc.approveSelection(); }
          } else if( x == CLOSE ) {
            // The message is read before disposing so the about and missing-help checks can see
            // it.
            if( c.getComponent(0) instanceof JOptionPane ) said =  ((JOptionPane)c.getComponent(0)).getMessage().toString();
            dlg.dispose();
          }
          else if( x instanceof String ) {
            ((JTextField)c.getComponent(1)).setText((String)x);
            ((JButton)c.getComponent(2)).doClick();
          } else ((JButton)c.getComponent(3)).doClick();
        });
      }
    }).start();
  }

  @org.junit.Test public void  startShowsMenusAndStartUpProgram() throws Exception {
    assertEquals(MyPro.mtit, form.getTitle());
    // Menu 5 is Demo with Alt+G on its first item; the terminal sits termh above the desktop's
    // bottom edge.
    assertEquals(6, form.getJMenuBar().getMenuCount());
    assertEquals("Demo", form.getJMenuBar().getMenu(5).getText());
    assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK), form.getJMenuBar().getMenu(5).getItem(0).getAccelerator());
    assertEquals(MainForm.deskt.getHeight()-MyPro.termh, form.terminal.getY());
    assertTrue(ended().startsWith("vkACL is ready."));
  }

  @org.junit.Test public void  currentOpenAndExit() throws Exception {
    act("curr");
    assertEquals("programs.acl", form.aclFrame.getTitle());
    assertEquals(new String(Files.readAllBytes(new File("pro/programs.acl").toPath()), StandardCharsets.UTF_8), form.aclFrame.area.getText());
    new File("bare.acl").delete();
    // A name that does not exist yet is created as an empty program.
    answer("bare.acl");
    act("opnf");
    assertTrue(new File("bare.acl").exists());
    assertEquals("bare.acl", form.aclFrame.getTitle());
    new File("newdir/new.acl").delete();
    new File("newdir").delete();
    // A missing folder is created too, and the frame title is the bare name.
    answer("newdir/new.acl");
    act("opnf");
    assertTrue(new File("newdir/new.acl").exists());
    assertEquals("new.acl", form.aclFrame.getTitle());
    // Cancelling the name prompt keeps the last folder current.
    answer((Object)null);
    act("opnf");
    assertEquals("newdir", form.pwdir);
    String  line2 =  MyRW.readLine("start.acl", 2);
    // Turns System.exit into an exception so exit can run without ending the test JVM; every other
    // permission is allowed.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission( Permission  p ) { }
      public void checkExit( int  status ) { throw new SecurityException(); }
    });
    try { assertThrows(SecurityException.class, () -> act("exit")); } finally { System.setSecurityManager(null); }
    assertTrue(MyRW.readLine("start.acl", 1).startsWith("newdir|new.acl|term.txt|"));
    assertEquals(line2, MyRW.readLine("start.acl", 2));
    form.dispose();
    // A new form reads start.acl back, so curr reopens new.acl.
    form =  new MainForm();
    form.make();
    act("curr");
    assertEquals("new.acl", form.aclFrame.getTitle());
  }

  @org.junit.Test public void  chooseOpensAclUnderFolderOnly() throws Exception {
    File  outside =  File.createTempFile("out", ".acl"),  text =  write("notes.txt", "");
    answer(outside);
    act("choo");
    answer(text);
    act("choo");
    // Neither the temp file outside the working folder nor the .txt file replaced programs.acl.
    assertEquals("programs.acl", form.fileName);
    answer(new File("pro/myprograms.acl").getAbsoluteFile());
    act("choo");
    assertEquals("pro", form.pwdir);
    assertEquals("myprograms.acl", form.aclFrame.getTitle());
    outside.delete();
  }

  @org.junit.Test public void  unzipfileModes() throws Exception {
    write("start.acl", "mine\n");
    // Mode 2 leaves the existing file alone; mode 1 overwrites it from the jar.
    MyPro.unzipfile("vkACL.jar", "start.acl", 2);
    assertEquals("mine", MyRW.readLine("start.acl", 1));
    MyPro.unzipfile("vkACL.jar", "start.acl", 1);
    assertTrue(MyRW.readLine("start.acl", 1).startsWith("pro|programs.acl|"));
  }

  @org.junit.Test public void  executeShowAndCurrentAtFault() throws Exception {
    act("exec");
    assertTrue(ended().startsWith("Hello from pro/programs.acl\n"));
    answer("newdir/run.acl");
    act("opnf");
    form.aclFrame.area.setText("#rep 2\n#pr hi\n#end\n#oops\n");
    act("exec");
    assertEquals("hi\nhi\n*** error at line 4: unknown command #oops\n", ended());
    assertEquals(MainForm.deskt.getHeight()-MyPro.termh, form.terminal.getY());
    act("curr");
    assertEquals(19, form.aclFrame.area.getCaretPosition());
    act("show");
    // show opens the last run's printed lines read-only.
    assertEquals("hi\nhi\n", form.aclFrame.area.getText());
    assertFalse(form.aclFrame.area.isEditable());
  }

  @org.junit.Test public void  stopEndsChosenLoopOnly() throws Exception {
    Terminal  t =  form.terminal;
    answer(write("loop.txt", "#pr x"));
    act("chos");
    // Choosing a .txt file started no program, so the terminal is the same one.
    assertSame(t, form.terminal);
    // A billion passes keep the loop running until stop.
    answer(write("loop.acl", "#pr go\n#rep 1000000000\n#end\n"));
    act("chos");
    while( !form.terminal.area.getText().startsWith("go") ) Thread.sleep(50);
    act("stop");
    assertTrue(ended().endsWith("*** stopped\n"));
    // user runs a program to the end after the stop, and the folder and file stay as the chosen
    // program left them.
    act("user");
    assertTrue(ended().endsWith("Hello again\n*** ended\n"));
    assertNull(form.pwdir);
    assertEquals("loop.acl", form.fileName);
  }

  @org.junit.Test public void  runMenusKeepCurrentProgram() throws Exception {
    answer(new File("pro/myprograms.acl").getAbsoluteFile());
    act("choo");
    act("demo");
    // The demo prints nested loops, three inner passes per outer pass.
    assertTrue(ended().contains("outer pass\n  inner pass\n  inner pass\n  inner pass\nouter pass\n"));
    act("ac1");
    assertTrue(ended().startsWith("Hello from pro/programs.acl\n"));
    assertEquals("myprograms.acl", form.fileName);
  }

  @org.junit.Test public void  fileViewerOpensTextPagesAndMedia() throws Exception {
    File  clip =  write("a clip.mp3", "12345");
    answer(clip);
    act("file");
    // A media file is reported by path and size instead of opening a frame.
    assertEquals("playing "+clip+" (5 bytes)\n*** ended\n", ended());
    answer(new File("pro/myprograms.acl").getAbsoluteFile());
    act("file");
    assertEquals(150, form.viewFrame.getX());
    answer(new File("hdata/index.htm").getAbsoluteFile());
    act("file");
    assertEquals(MyPro.ve, form.webFrame.getHeight());
    assertEquals("pro", form.pwdir);
    assertEquals("programs.acl", form.fileName);
  }

  @org.junit.Test public void  imageViewerShowsImagesUntilCancel() throws Exception {
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File("img.png"));
    // Chooses the image, closes its dialog, then cancels the chooser shown next, so three dialogs
    // are seen and the last is gone.
    answer(new File("img.png").getAbsoluteFile(), CLOSE, null);
    act("view");
    assertEquals(3, seen.size());
    assertTrue(seen.get(1) instanceof butImage);
    assertFalse(seen.get(2).isShowing());
  }

  @org.junit.Test public void  helpViewAndAbout() throws Exception {
    act("htow");
    assertEquals("hdata/htow0.htm", form.webFrame.getTitle());
    act("infr");
    assertEquals("hdata/acl00.htm", form.webFrame.getTitle());
    act("infe");
    assertEquals("hdata/index.htm", form.webFrame.getTitle());
    // With index.htm moved away, infe shows a message instead; finally restores the file for later
    // tests.
    new File("hdata/index.htm").renameTo(new File("hdata/index.bak"));
    answer(CLOSE);
    try { act("infe"); } finally { new File("hdata/index.bak").renameTo(new File("hdata/index.htm")); }
    assertTrue(said.contains("no help files in english"));
    answer(CLOSE);
    act("abou");
    assertTrue(said.contains("Program vkACL"));
    act("moti");
    assertEquals("Motif", UIManager.getLookAndFeel().getID());
    // After moti, wind leaves Motif in place, and the terminal's UI already follows it.
    act("wind");
    assertEquals("Motif", UIManager.getLookAndFeel().getID());
    assertTrue(form.terminal.getUI().getClass().getName().contains("motif"));
    act("meta");
    assertEquals("Metal", UIManager.getLookAndFeel().getID());
  }

  @org.junit.Test public void  runProFaultsAndUnreadableFile() throws Exception {
    Terminal  t =  new Terminal(300, 100, 0, 0);
    String  faults[] =  { "#rep x", "#rep 2", "#end", "#exe no-such-program", "#zz" };
    for( String  f : faults ) {
      new runPro(null, write("fault.acl", "#pr a\n"+f+"\n#pr b\n").getName(), t).run();
      assertEquals(f, 6, MyPro.isn);
    }
    // textarr.txt holds only the last run's output: "a" printed before the fault, never "b".
    assertEquals("a\n", new String(Files.readAllBytes(new File("textarr.txt").toPath()), StandardCharsets.UTF_8));
    new runPro("pro", "none.acl", t).run();
    // An unreadable file sets isn to -1 and names its path in the end line.
    assertEquals(-1, MyPro.isn);
    assertTrue(t.area.getText().endsWith("*** can't read pro/none.acl\n"));
  }

  @org.junit.Test public void  filtersChooseFoldersAndTheirFiles() {
    File  dir =  new File("pro");
    assertTrue(new ACLFilter().accept(dir) && new ImageFilter().accept(dir));
    assertTrue(new ACLFilter().accept(new File("a.acl")) && !new ACLFilter().accept(new File("a.txt")));
    // Both filters accept folders, and extensions match without regard to case.
    assertTrue(new ImageFilter().accept(new File("a.JPEG")) && !new ImageFilter().accept(new File("a.bmp")));
  }
}
