package com.mirovio;

import com.vk.ACLFilter;
import com.vk.ImageFileView;
import com.vk.ImageFilter;
import com.vk.ImagePreview;
import com.vk.MyPro;
import com.vk.MyRW;
import com.vk.Terminal;
import com.vk.WebFile;
import com.vk.butImage;
import com.vk.fileFrame;
import com.vk.inpForm;
import com.vk.vkACLView;
import com.vk.vkFileView;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Every menu item, fixed or read from start.acl, uses this frame as its listener, so all commands
 * arrive at actionPerformed as action-command strings.
 */
public class   MainForm  extends  JFrame  implements ActionListener {

  /**
   * Static, so the desktop can be reached without a reference to the MainForm instance, as well as
   * through getDesktop.
   */
  public static JDesktopPane deskt;
  String  labels[],  inputValues[];
  /**
   * pwdir is the current program's directory relative to MyPro.mdir, or null for mdir itself;
   * mwdir is the directory the file viewer uses; fileName is the current program's file name.
   */
  String  wdir,  mwdir,  pwdir,  fileName,  termFile,  text,  line;
  /**
   * index, pos, len and mlen are scratch values shared by every method, so any call can overwrite
   * them; createSubMenu, for example, resets index.
   */
  int  index,  pos,  len,  mlen,  lineNo,  menuCount,  actCount;
  char  chars[];
  StringTokenizer  tok;
  File  curFile;
  fileFrame  aclFrame,  viewFrame;
  Terminal  terminal;
  WebFile   webFrame;
  JMenu  menu;
  JMenuItem menuItem; 
  /**
   * dynCommands holds the action commands "ac0", "ac1", … of all menu items read from start.acl,
   * with 200 slots in all; dirsAndFiles holds a directory and a file per item, at positions 2k and
   * 2k+1.
   */
  String  itemNames[],  dynCommands[]  =  new String[200],  dirsAndFiles[];
  int  mnemonics[],  accelKeys[],  accelMasks[];
  String  actionCommands[];


  /**
   * Order matters: menuCount must be parsed before createMenuBar, which sets actCount and lineNo,
   * and only then can the line of directory and file pairs be read.
   */
  public void make() throws IOException {
     // подготовка первой главной формы программы vkACL
    fileName =  "icon.png";
    MyPro.unzipfile("vkACL.jar", fileName, 1);
    setIconImage(ImageIO.read(new File(fileName)));
    setTitle(MyPro.mtit);
    Dimension  scrs =  Toolkit.getDefaultToolkit().getScreenSize();
    // The frame covers the whole screen width and all of its height but 25 pixels.
    setBounds(0,0,scrs.width,scrs.height-25);
    MyPro.xmf =  0;  MyPro.ymf =  0;
    deskt =  new JDesktopPane();
    setContentPane(deskt);
    deskt.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);    
    // Esc is Prog > Exit: the desktop's own Esc binding would take it while a frame is selected.
    deskt.getInputMap(JDesktopPane.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "none");
    // чтение из файла настроечных данных
    pwdir =  null;
    fileName=  "start.acl";
    MyPro.unzipfile("vkACL.jar", fileName, 2);
    line = MyRW.readLine(fileName, 1);
    String  v[] =  MyPro.split(line,'|');
    // Fields 7 and 8 are parsed before the menu bar is built because createMenuBar reads
    // menuCount.
    menuCount =  Integer.parseInt(v[7]);
    MyPro.rus =  Integer.parseInt(v[8]);
    setJMenuBar(createMenuBar());  
    MyPro.npro =  "vkACL.jar";
    len =  2*actCount;
    dirsAndFiles =  new String[len];  
    lineNo++;
    line = MyRW.readLine(fileName, lineNo);
    tok =  new StringTokenizer(line);
    pos =  0;
    // Tokens are separated by whitespace, so no directory or file name in this line can contain
    // spaces.
    while( pos < len ) { dirsAndFiles[pos] =  tok.nextToken(); pos++; }
    // установка параметров
    curFile =   new File(fileName);
    text =  curFile.getAbsolutePath();
    // Ten characters are removed: "start.acl" and the separator before it, e.g.
    // "/opt/app/start.acl" (18) gives index 8 and mdir "/opt/app".
    index =  text.length()-10;
    MyPro.mdir =  text.substring(0,index);
    MyPro.termw =  Integer.parseInt(v[5]);
    MyPro.termh =  Integer.parseInt(v[6]);
    MyPro.isn =  0;
    // This runs the startup program from the stored directory and file before those fields are
    // replaced by v[0] and v[1] below. The window is shown first, so the desktop has the height
    // that places the Terminal at its bottom.
    setVisible(true);
    execPro(1);
    wdir =  v[0];
    // The string "null" is what exitPro writes for a null directory, so it is turned back into
    // null here.
    if( wdir.equals("null") ) wdir =  null;
    pwdir =  wdir;   mwdir =  wdir;   MyPro.pwd =  pwdir;
    fileName =  v[1];
    termFile =  v[2];
    MyPro.fk =  Integer.parseInt(v[3]);
    MyPro.fs =  Integer.parseInt(v[4]);
    MyPro.ver =  Integer.parseInt(v[9]);
    index =  scrs.height - 100;
    // The digits above the last four are kept and the last four are replaced by the screen height
    // minus 100, e.g. ver 30512 on a 1080-pixel screen gives index 980 and 30980.
    MyPro.ver =  (MyPro.ver/10000)*10000 + index;
    MyPro.ve =  index;
    aclFrame =  null;
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setVisible(true);
  }

  public  JDesktopPane getDesktop() { return deskt; }

  public static void main(String[] args) throws IOException { new MainForm().make(); }

  /**
   * Builds one item per entry of actionCommands from the parallel arrays, so itemNames, mnemonics,
   * accelKeys and accelMasks must be at least as long; items are added to whichever menu the menu
   * field holds.
   */
  protected void createSubMenu() {
    index =  0;
    while( index < actionCommands.length ) {
      menuItem =  new JMenuItem(itemNames[index]);
      menuItem.setMnemonic(mnemonics[index]);
      menuItem.setAccelerator(KeyStroke.getKeyStroke(accelKeys[index], accelMasks[index]));      
      menuItem.setActionCommand(actionCommands[index]);
      menuItem.addActionListener(this);
      menu.add(menuItem);
      index++;
    }
  }

  protected  JMenuBar  createMenuBar() {
    JMenuBar menuBar =  new JMenuBar();    
    menu =  new JMenu("Prog");
    menu.setMnemonic(KeyEvent.VK_P);
    itemNames =  new String[]  { "Current","Open","Choose","Exit" };
    mnemonics =  new int[]     { KeyEvent.VK_C, KeyEvent.VK_O, KeyEvent.VK_F, KeyEvent.VK_X };
    accelKeys =  new int[]     { KeyEvent.VK_F11, KeyEvent.VK_O, KeyEvent.VK_C, KeyEvent.VK_ESCAPE };
    actionCommands =  new String[] { "curr", "opnf", "choo", "exit" };
    accelMasks =  new int[]    { 0,InputEvent.CTRL_MASK,InputEvent.CTRL_MASK,0 };
    createSubMenu();
    menuBar.add(menu);
    menu =  new JMenu("Exec");
    menu.setMnemonic(KeyEvent.VK_E);   
    itemNames =  new String[]  { "Execute current","Show textarr","Stop execution" };
    mnemonics =  new int[]     { KeyEvent.VK_E, KeyEvent.VK_T, KeyEvent.VK_S };
    accelKeys =  new int[]     { KeyEvent.VK_F12, KeyEvent.VK_T, KeyEvent.VK_S };
    actionCommands =  new String[] { "exec","show","stop" };
    accelMasks =  new int[]    { 0,InputEvent.ALT_MASK,InputEvent.ALT_MASK };
    createSubMenu();
    menuBar.add(menu);
    menu =  new JMenu("Run");
    menu.setMnemonic(KeyEvent.VK_R); 
    itemNames =  new String[]  { "File Viewer","Image Viewer","Chosen ACLpro","Build-in ACLpro","User's ACLpro" };
    mnemonics =  new int[]     { KeyEvent.VK_F, KeyEvent.VK_I, KeyEvent.VK_C, KeyEvent.VK_B, KeyEvent.VK_U };
    accelKeys =  new int[]     { KeyEvent.VK_F, KeyEvent.VK_I, KeyEvent.VK_C, KeyEvent.VK_B, KeyEvent.VK_U };
    actionCommands =  new String[]   { "file","view","chos","demo","user" };
    accelMasks =  new int[]    { InputEvent.ALT_MASK,InputEvent.ALT_MASK,InputEvent.ALT_MASK,InputEvent.ALT_MASK,InputEvent.ALT_MASK };
    createSubMenu();
    menuBar.add(menu);
    menu =  new JMenu("View");
    menu.setMnemonic(KeyEvent.VK_V); 
    itemNames =  new String[]  { "Metal (Java)","Motif (Sun)","Windows" };
    mnemonics =  new int[]     { KeyEvent.VK_M, KeyEvent.VK_F, KeyEvent.VK_W };
    accelKeys =  new int[]     { KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3 };
    actionCommands =  new String[]   { "meta","moti","wind" };
    accelMasks =  new int[]    { InputEvent.ALT_MASK,InputEvent.ALT_MASK,InputEvent.ALT_MASK };
    createSubMenu();
    menuBar.add(menu);
    menu =  new JMenu("Help");
    menu.setMnemonic(KeyEvent.VK_H);
    itemNames =  new String[]  { "How-to-work","ACL-Info-eng","ACL-Info-rus","About" };
    mnemonics =  new int[]     { KeyEvent.VK_W, KeyEvent.VK_E, KeyEvent.VK_R, KeyEvent.VK_A };
    accelKeys =  new int[]     { KeyEvent.VK_W, KeyEvent.VK_F2, KeyEvent.VK_F1, KeyEvent.VK_4 };
    actionCommands =  new String[]   { "htow","infe","infr","abou" };
    accelMasks =  new int[]    { InputEvent.ALT_MASK,0,0,InputEvent.ALT_MASK };
    createSubMenu();
    menuBar.add(menu);
    // With no extra menus, actCount and lineNo keep their field defaults of 0.
    if( menuCount <= 0 ) return menuBar;
    // чтение оставшихся строк для формирования меню из файла "start.acl"  
    lineNo =  1;
    actCount =  0;
    // local counter: createSubMenu() reuses the index field
    int  m =  0;
    while( m < menuCount ) {
	  lineNo++;
      line = MyRW.readLine("start.acl", lineNo);
      // Each line holds six whitespace-separated tokens: menu title, menu mnemonic, item names,
      // item mnemonics, item masks and item keys, the last four split on '|'. A title or item name
      // therefore cannot contain whitespace.
      tok =  new StringTokenizer(line); 
      text =  tok.nextToken();
      pos =  Integer.parseInt(tok.nextToken());
      menu =  new JMenu(text);
      menu.setMnemonic(pos);
      line =  tok.nextToken();  
      itemNames = MyPro.split(line,'|');
      len =  itemNames.length;
      mnemonics =  new int[len];
      accelKeys =  new int[len];
      accelMasks =  new int[len];
      line =  tok.nextToken(); 
      // actionCommands is first used as scratch for the numeric strings and only receives real
      // command names in the last loop.
      actionCommands =  MyPro.split(line,'|');
      pos =  0;
      while( pos < len ) { mnemonics[pos] =  Integer.parseInt(actionCommands[pos]); pos++; }
      line =  tok.nextToken(); 
      actionCommands =  MyPro.split(line,'|');
      pos =  0;
      while( pos < len ) { accelMasks[pos] =  Integer.parseInt(actionCommands[pos]); pos++; }
      line =  tok.nextToken();  
      actionCommands =  MyPro.split(line,'|');
      pos =  0;
      while( pos < len ) {
        // The key is parsed before the same slot is overwritten with the command name, e.g. with
        // actCount 3 this item becomes "ac3" and takes dirsAndFiles[6] and [7].
        accelKeys[pos] =  Integer.parseInt(actionCommands[pos]);
        actionCommands[pos] =  "ac"+actCount;
        dynCommands[actCount] =  actionCommands[pos];
        actCount++;
		pos++;
      }
      createSubMenu();
      menuBar.add(menu);
      m++;
    }
    return menuBar;
  }

  public void actionPerformed(ActionEvent e) {
    if( "curr".equals(e.getActionCommand()) ) {
	  contPro();
	} else if( "opnf".equals(e.getActionCommand()) ) {
	  openPro();
	} else if( "choo".equals(e.getActionCommand()) ) {
      File  nf;
      // The chooser opens in pwdir, or in the location of MyPro.npro when no program directory is
      // set.
      if( pwdir == null ) nf =  new File(MyPro.npro); else nf =  new File(pwdir);
      JFileChooser  fc =  new JFileChooser(nf.getAbsolutePath()); 
      fc.addChoosableFileFilter(new ACLFilter());
      fc.setFileView(new vkACLView());
      index =  fc.showDialog(this, "Select");
      if( index != JFileChooser.APPROVE_OPTION ) return;
      curFile =  fc.getSelectedFile();
      line =  curFile.getName();
      len =  line.length();
      if( !line.substring(len-3,len).equals("acl") ) return;
      line =  curFile.getAbsolutePath();
      len =  line.length();
      mlen = MyPro.mdir.length();
      // The file must lie below MyPro.mdir; the prefix check ignores case.
      if( len <= mlen || !MyPro.mdir.toLowerCase().equals(line.substring(0,mlen).toLowerCase()) ) return;
      mlen++;
      chars =  line.toCharArray();
      // Only the part after mdir and its separator is kept, with backslashes turned into '/'.
      index =  mlen; while( index < len ) { if( chars[index] == '\\' ) chars[index] =  '/'; index++; }
      len -= mlen;
      line =  new String(chars,mlen,len);
      fileName =  curFile.getName();
      mlen = fileName.length();
      // Example: mdir "/opt/app" and "/opt/app/pro/test.acl" give line "pro/test.acl" (12) and
      // fileName "test.acl" (8), so len is 3 and pwdir "pro"; a file directly in mdir gives -1 and
      // pwdir null.
      len = len - mlen - 1;
      if( len < 1 ) pwdir =  null; else pwdir =  line.substring(0,len);
      mwdir =  pwdir;
      MyPro.pwd =  pwdir;
      aclFrame =  new fileFrame(pwdir, fileName, 1, 0, 0, 0);
      aclFrame.setVisible(true);
      deskt.add(aclFrame);
      try  { aclFrame.setSelected(true); } catch(  PropertyVetoException et ) {  }
	} else if( "exit".equals(e.getActionCommand()) ) {
	  exitPro();
	} else if( "exec".equals(e.getActionCommand()) ) {
	  execPro(0);
	} else if( "show".equals(e.getActionCommand()) ) {
      try {  addViewWin(1); } catch( IOException et ) { et.printStackTrace(); }        
	} else if( "stop".equals(e.getActionCommand()) ) {
	  // Only the two MyPro fields are set to 1; the thread started by execPro is not touched here.
	  MyPro.calbr =  1;  MyPro.lobr =  1;
	} else if( "file".equals(e.getActionCommand()) ) {
	  // Whatever the choice, mwdir and fileName are put back at the end, including after a
	  // cancelled dialog.
	  String  savedDir =  mwdir, savedFile =  fileName;
      File  nf;
      if( pwdir == null ) nf =  new File(MyPro.npro); else nf =  new File(pwdir);
      JFileChooser  fc =  new JFileChooser(nf.getAbsolutePath()); 
      fc.setFileView(new vkFileView());
      index =  fc.showDialog(this, "Select");
      if( index == JFileChooser.APPROVE_OPTION ) {
        curFile =  fc.getSelectedFile();
        line =  curFile.getName();
        len =  line.length();
        text =  line.substring(len-3,len).toLowerCase();
        line =  curFile.getAbsolutePath();
        if( text.equals("htm") ) {
          try {  webFrame =  new WebFile(line, 100, 0, 700, MyPro.ve); } catch(  IOException et ) { et.printStackTrace(); }
          return;
        }
        // Media files are handed to pro/runext.acl through MyPro.exl as "m" followed by the
        // absolute path. After the run mwdir is set to the restored pwdir, not to its earlier
        // value.
        if( text.equals("wma") || text.equals("wmv") || text.equals("mp3") || text.equals("mp4") ||
          text.equals("avi") || text.equals("flv")  ) {
          savedDir =  pwdir; savedFile =  fileName; MyPro.exl= "m"+line;
          pwdir =  "pro";  fileName =  "runext.acl";
          execPro(1);
          pwdir =  savedDir; fileName =  savedFile; mwdir =  savedDir; return;
        }
        len =  line.length();
        chars =  line.toCharArray();
        index = 0; while( index < len ) { if( chars[index] == '\\' ) chars[index] =  '/'; index++; }
        line =  new String(chars,0,len);
        fileName =  curFile.getName();
        mlen = fileName.length();
        len = len - mlen - 1;
        // Unlike "choo", the viewer directory stays absolute, only with its separators turned into
        // '/'.
        if( len < 1 ) mwdir =  null; else mwdir =  line.substring(0,len);
        viewFrame =  new fileFrame(mwdir, fileName, 1, 0, 150, 0);
        viewFrame.setVisible(true);
        deskt.add(viewFrame);
        try  { viewFrame.setSelected(true); } catch(  PropertyVetoException et ) {  }
      }
      mwdir =  savedDir; fileName =  savedFile;
	} else if( "view".equals(e.getActionCommand()) ) {
      int  k =  1;
      // The chooser is shown again after each approved image and the loop ends only when it is
      // cancelled or closed; it starts at the last chosen file.
      while( k != 0 ) {
        k =  0;
        JFileChooser  fc =  new JFileChooser(curFile.getAbsolutePath());
        fc.addChoosableFileFilter(new ImageFilter());    
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileView(new ImageFileView());
        fc.setAccessory(new ImagePreview(fc));
        index =  fc.showDialog(this, "Viewer");
        if( index == JFileChooser.APPROVE_OPTION ) {  
          k =  1;      
          curFile =  fc.getSelectedFile();
          new butImage(this, "Image", new ImageIcon(curFile.getAbsolutePath()), true);
        }
      }
	} else if( "chos".equals(e.getActionCommand()) ) {
      File  nf;
      if( pwdir == null ) nf =  new File(MyPro.npro); else nf =  new File(pwdir);
      JFileChooser  fc =  new JFileChooser(nf.getAbsolutePath()); 
      fc.addChoosableFileFilter(new ACLFilter());
      fc.setFileView(new vkACLView());
      index =  fc.showDialog(this, "Select");
      if( index != JFileChooser.APPROVE_OPTION ) return;
      curFile =  fc.getSelectedFile();
      line =  curFile.getName();
      len =  line.length();
      if( !line.substring(len-3,len).equals("acl") ) return;
      line =  curFile.getAbsolutePath();
      len =  line.length();
      mlen = MyPro.mdir.length();
      if( len <= mlen || !MyPro.mdir.toLowerCase().equals(line.substring(0,mlen).toLowerCase()) ) return;
      mlen++;
      chars =  line.toCharArray();
      index =  mlen; while( index < len ) { if( chars[index] == '\\' ) chars[index] =  '/'; index++; }
      len -= mlen;
      line =  new String(chars,mlen,len);
      fileName =  curFile.getName();
      mlen = fileName.length();
      len = len - mlen - 1;
      if( len < 1 ) pwdir =  null; else pwdir =  line.substring(0,len);
      mwdir =  pwdir;
      // Same selection rules as "choo", but the program is run instead of opened for editing.
      execPro(1);
	} else if( "demo".equals(e.getActionCommand()) ) {
	  String  savedDir =  pwdir, savedFile =  fileName;
      pwdir =  "pro"; fileName =  "myprograms.acl";
      // Restoring the fields right after execPro does not affect the run, because runPro receives
      // pwdir and fileName when it is constructed; MyPro.pwd keeps the temporary "pro".
      execPro(1);
      pwdir =  savedDir; fileName =  savedFile;
	} else if( "user".equals(e.getActionCommand()) ) {
	  String  savedDir =  pwdir, savedFile =  fileName;
      pwdir =  "pro"; fileName =  "programs.acl";
      execPro(1);
      pwdir =  savedDir; fileName =  savedFile;
	} else if( "meta".equals(e.getActionCommand()) ) {
      LaF("javax.swing.plaf.metal.MetalLookAndFeel");
	} else if( "moti".equals(e.getActionCommand()) ) {
      LaF("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	} else if( "wind".equals(e.getActionCommand()) ) {
      LaF("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	} else if( "htow".equals(e.getActionCommand()) ) {
      try {  addHelpWin(3); } catch( IOException et ) { et.printStackTrace(); }        
	} else if( "infe".equals(e.getActionCommand()) ) {
      try {  addHelpWin(1); } catch( IOException et ) { et.printStackTrace(); }        
    } else if( "infr".equals(e.getActionCommand()) ) {
      try {  addHelpWin(2); } catch( IOException et ) { et.printStackTrace(); }        
	} else if( "abou".equals(e.getActionCommand()) ) {
      addAbout();
    } else if( actCount > 0 ) {
	  index =  0;
	  // The position of the matching command selects its pair, e.g. "ac2" runs
	  // dirsAndFiles[4]/dirsAndFiles[5]; the loop goes on through all actCount entries after a
	  // match.
	  while( index < actCount ) {
		if( dynCommands[index].equals(e.getActionCommand()) ) {
          String  savedDir =  pwdir, savedFile =  fileName;
          pwdir =  dirsAndFiles[2*index];
          fileName = dirsAndFiles[2*index+1];
          execPro(1);
          pwdir =  savedDir; fileName =  savedFile;
        }
        index++;
      }
	}
  }

  /**
   * Changes the look and feel and redraws this frame's component tree, internal frames included;
   * if the class cannot be loaded or used, the stack trace is printed and the current look stays.
   */
  private void  LaF( String  f ) {
    try { UIManager.setLookAndFeel(f); SwingUtilities.updateComponentTreeUI(this); } catch( Exception ex ) { ex.printStackTrace(); }
  }

  /**
   * Reopens the current program in an editor frame, passing MyPro.isn as the fourth argument; an
   * isn of -1 opens nothing.
   */
  private void contPro() {
    index =  MyPro.isn;
    if( index == -1 ) return;
    aclFrame =  new fileFrame(pwdir, fileName, 1, index, 0, 0);
    aclFrame.setVisible(true);
    deskt.add(aclFrame);
    try {  aclFrame.setSelected(true); } catch(  PropertyVetoException et ) { }       
  }

  private void openPro() {  
    labels =  new String[1];
    inputValues =  new String[1];
    labels[0] =  "  Input File full name";
    inputValues[0] =  pwdir+"/"+fileName;
    // The prompt offers pwdir and fileName joined by '/'; the accepted value is read back from
    // MyPro.tt.
    inpForm ifm =  new inpForm(this, "Open", labels, inputValues, 1, 50,0,0,0,0);
    ifm.dispose();
    // An isn of CANCEL_OPTION means the input form was left without accepting, and nothing changes.
    if( MyPro.isn == JOptionPane.CANCEL_OPTION ) return;
    inputValues =  MyPro.tt;
    line =  inputValues[0];
    // With a '/' in the entered name, the text before the last one becomes the directory, the
    // rest the file name. A name without '/' is taken in the working directory.
    index =  line.lastIndexOf('/');
    // Example: "pro/new.acl" gives wdir "pro" and fileName "new.acl"; "new.acl" gives index -1,
    // wdir "." and the whole text as fileName.
    if( index < 0 ) wdir =  "."; else wdir =  line.substring(0,index);
    mwdir =  wdir;
    pwdir =  wdir;
    fileName =  line.substring(index+1);        
    curFile = new File(wdir);
    boolean  b =  true;
    // mkdir creates one level only, so a directory whose parent is missing gives false and no
    // frame is opened.
    if( !curFile.exists() ) b =  curFile.mkdir();
    curFile = new File(line);
    // A missing file is created empty so the editor has something to open; an I/O failure counts
    // as false.
    if( b && !curFile.exists() ) {
      try { b =  curFile.createNewFile();  } catch( IOException ex ) { ex.printStackTrace(); b =  false; }
    }
    if( !b ) return;
    aclFrame =  new fileFrame(pwdir, fileName, 1, 0, 0, 0);
    aclFrame.setVisible(true);
    deskt.add(aclFrame);
    try {  aclFrame.setSelected(true); } catch(  PropertyVetoException et ) { }         
  }

  /**
   * The order of values matches what make reads. Only the first ten go through the null check, and
   * only v[0] to v[2] can be null, since the rest are built by string concatenation. v[10] is
   * written after the ninth '|' but make does not read it.
   */
  private void  exitPro() {
    String  v[] =  new String[11];
    v[0] =  pwdir;
    v[1] =  fileName;     
    v[2] =  termFile;
    v[7] =  menuCount +"";
    v[8] =  MyPro.rus +"";
    v[9] =  MyPro.ver +"";    
    v[10] =  MyPro.vp +"";
    v[3] =  MyPro.fk +"";
    v[4] =  MyPro.fs +"";
    v[5] =  MyPro.termw +"";
    v[6] =  MyPro.termh +"";
    StringBuffer sbf =  new StringBuffer();
    index =  0;
    while( index < 10 ) {
      if( v[index] == null ) v[index] =  "null";
      sbf.append(v[index]+"|");
      index++;
    }
    sbf.append(v[10]);
    MyPro.ok =  true;
    MyRW.writeLine(sbf.toString(), "start.acl", 1);
    System.exit(0);
  }

  /**
   * Every call creates a new Terminal at the left edge of the desktop, termh pixels high and
   * ending at its bottom, and starts runPro on a new thread. The method returns at once without
   * waiting for the run.
   */
  private void  execPro(int i) {
    // With 0 the editor, if one was opened, is saved first.
    if( i == 0 && aclFrame != null ) aclFrame.saveFile();
    MyPro.pwd =  pwdir;
    index =  MyPro.termh;
    terminal =  new Terminal(MyPro.termw, index, 0, deskt.getHeight()-index);
    runPro rp =  new runPro(pwdir,fileName,terminal);
    Thread  t =  new Thread(rp);
    t.start();
  }

  /**
   * Only the value 1 does anything; it opens textarr.txt with a null directory.
   */
  protected  void  addViewWin(int i) throws IOException {
    switch( i ) {
      case 1 :
        aclFrame =  new fileFrame(null, "textarr.txt", 0, 0, 200, 0);
        aclFrame.setVisible(true);
        deskt.add(aclFrame);
        try {  aclFrame.setSelected(true); } catch(  PropertyVetoException et ) { }
      break;
    }
  }

  protected  void  addHelpWin(int i) throws IOException {
    // MyPro.ve, set in make to the screen height minus 100, is passed as the last WebFile
    // argument.
    pos =  MyPro.ve;
    // Only choice 1 checks that its page exists and shows a message instead when it does not.
    if( i == 1 ) { 
      if( new File("hdata/index.htm").exists() ) {
        webFrame =  new WebFile("hdata/index.htm", 100, 0, 900, pos);
      } else {
        JOptionPane.showMessageDialog(this,
  "\n  Your program has no help files in english.          "+
  "\n  Please download the file \"helpe.zip\" from the site        "+
  "\n  http://acl-project.example         "+
  "\n  and copy all files from archive to the folder \"hdata\".    "+
  "\n ", "About", JOptionPane.INFORMATION_MESSAGE); 
      } 
    }
    if( i == 2 ) { 
      webFrame =  new WebFile("hdata/acl00.htm", 100, 0, 900, pos);
    }
    if( i == 3 ) {
      webFrame =  new WebFile("hdata/htow0.htm", 100, 0, 900, pos);
    }
  }

  /**
   * Shows a fixed bilingual text in an information dialog.
   */
  private void addAbout() {
    JOptionPane.showMessageDialog(this,
"\n  Программа vkACL - среда разработки ACL программ и     "+
"\n  интерпретатор ACL (Advanced Command Language).        "+
"\n  Скомпилирована на языке Java версии 1.6u4         "+
"\n  автор: Иван Образцов (Институт Примеров, Россия).    "+
"\n  Все программы автора и новые версии данной          "+
"\n  программы смотри на сайте \"http://acl-project.example\".  "+
"\n  Сайт автора: \"http://author-home.example\".            "+
"\n "+
"\n  Program vkACL - a development kit for ACL programs and  "+
"\n  an interpreter of ACL (Advanced Command Language).       "+
"\n  Created with Java of version 1.6u4              "+
"\n  author: Ivan Obraztsov (Example Institute, Russia).    "+
"\n  All author's programs and new versions of this   "+
"\n  program see on the site  \"http://acl-project.example\".   "+
"\n  Author's site: \"http://author-home.example\".          "+
"\n ", "About", JOptionPane.INFORMATION_MESSAGE);
   
  }

}
