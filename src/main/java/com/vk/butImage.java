package com.vk;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/** A dialog that shows an image; its constructor shows it and, when modal, returns once it is closed. */
public class  butImage  extends  JDialog {

  public butImage( Frame  owner, String  title, ImageIcon  icon, boolean  modal ) {
    super(owner, title, modal);
    // Closing the dialog disposes it, which frees the window.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().add(new JScrollPane(new JLabel(icon)));
    pack();
    setLocationRelativeTo(owner);
    // This comes last, after pack and placement. When modal, the constructor blocks here until the
    // dialog is closed.
    setVisible(true);
  }
}
