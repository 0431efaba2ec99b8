package com.vk;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** An editor frame for the text of dir/name (null dir: name alone); mode 1 makes it editable. */
public class  fileFrame  extends  JInternalFrame {

  public JTextArea  area =  new JTextArea();
  File  file;

  public fileFrame( String  dir, String  name, int  mode, int  pos, int  x, int  y ) {
    super(name, true, true, true, true);
    if( dir == null ) file =  new File(name); else file =  new File(dir, name);
    // An unreadable file is reported, and the area is left empty.
    try { area.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)); } catch( IOException e ) { e.printStackTrace(); }
    // Any mode other than 1 gives a read-only view.
    area.setEditable(mode == 1);
    // The caret is clamped to the text length, since setCaretPosition throws past the end; e.g. a
    // fault offset in a shorter file.
    area.setCaretPosition(Math.min(pos, area.getText().length()));
    getContentPane().add(new JScrollPane(area));
    // Unlike Terminal, this frame does not add itself to the desktop.
    setBounds(x, y, 700, 450);
  }

  /** Writes the text back to the file. */
  public void  saveFile() {
    try { Files.write(file.toPath(), area.getText().getBytes(StandardCharsets.UTF_8)); } catch( IOException e ) { e.printStackTrace(); }
  }
}
