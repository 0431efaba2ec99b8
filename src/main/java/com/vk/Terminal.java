package com.vk;

import com.mirovio.MainForm;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The frame that a running program prints to; it adds itself to the desktop. */
public class  Terminal  extends  JInternalFrame {

  public JTextArea  area =  new JTextArea();

  public Terminal( int  width, int  height, int  x, int  y ) {
    super("Terminal", true, true, true, true);
    area.setEditable(false);
    // output only: its text area takes no focus, so the menus' keys (Ctrl+C, Esc) reach the menus
    area.setFocusable(false);
    getContentPane().add(new JScrollPane(area));
    setBounds(x, y, width, height);
    // MainForm.deskt must exist before any Terminal is made.
    MainForm.deskt.add(this);
    setVisible(true);
  }

  /**
   * Text is only ever appended; nothing trims it.
   */
  public void  println( String  s ) { area.append(s+"\n"); }
}
