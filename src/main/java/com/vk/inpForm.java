package com.vk;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A modal form of n labelled text fields, shown by its constructor. OK leaves the fields in
 * MyPro.tt and MyPro.isn 0; Cancel or closing it leaves MyPro.isn 2. The last four numbers are
 * not used.
 */
public class  inpForm  extends  JDialog  implements ActionListener {

  JTextField  fields[];

  public inpForm( JFrame  owner, String  title, String  labels[], String  values[], int  n, int  columns, int  a, int  b, int  c, int  d ) {
    super(owner, title, true);
    // There is one row per field and one for the buttons. labels and values need at least n
    // entries.
    JPanel  p =  new JPanel(new GridLayout(n+1, 2));
    fields =  new JTextField[n];
    int  i =  0;
    while( i < n ) {
      fields[i] =  new JTextField(values[i], columns);
      p.add(new JLabel(labels[i]));
      p.add(fields[i]);
      i++;
    }
    JButton  ok =  new JButton("OK"),  cancel =  new JButton("Cancel");
    ok.addActionListener(this);
    cancel.addActionListener(this);
    p.add(ok);
    p.add(cancel);
    setContentPane(p);
    // Enter presses OK.
    getRootPane().setDefaultButton(ok);
    // Set before the form is shown, so closing it by its window button leaves Cancel (2).
    MyPro.isn =  JOptionPane.CANCEL_OPTION;
    pack();
    setLocationRelativeTo(owner);
    // The form is modal, so the constructor returns only after dispose.
    setVisible(true);
  }

  public void actionPerformed( ActionEvent  e ) {
    // The button text is the action command. Cancel only disposes, leaving isn at 2.
    if( "OK".equals(e.getActionCommand()) ) {
      MyPro.tt =  new String[fields.length];
      int  i =  0;
      while( i < fields.length ) { MyPro.tt[i] =  fields[i].getText(); i++; }
      MyPro.isn =  JOptionPane.OK_OPTION;
    }
    dispose();
  }
}
