package com.vk;

import com.mirovio.MainForm;

import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

/** A frame that shows the HTML file at path; it adds itself to the desktop. */
public class  WebFile  extends  JInternalFrame {

  public WebFile( String  path, int  x, int  y, int  width, int  height ) throws IOException {
    super(path, true, true, true, true);
    // A missing or unreadable file throws IOException here, before the frame is added to the
    // desktop.
    JEditorPane  ep =  new JEditorPane(new File(path).toURI().toURL());
    ep.setEditable(false);
    getContentPane().add(new JScrollPane(ep));
    setBounds(x, y, width, height);
    MainForm.deskt.add(this);
    setVisible(true);
  }
}
