/*
 * Listens to a file chooser and, each time its selected file changes, loads that file as an icon,
 * shrinks it to 100 pixels wide when it is wider, and repaints itself with the icon drawn 5 pixels
 * in from the corner.
 */
package com.vk;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/** The chooser's accessory: a small scaled preview of the selected file. */
public class  ImagePreview  extends  JComponent  implements PropertyChangeListener {

  ImageIcon  icon;

  public ImagePreview( JFileChooser  fc ) {
    setPreferredSize(new Dimension(110, 110));
    fc.addPropertyChangeListener(this);
  }

  public void  propertyChange( PropertyChangeEvent  e ) {
    if( !JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()) ) return;
    File  f =  (File)e.getNewValue();
    icon =  null;
    if( f != null ) {
      icon =  new ImageIcon(f.getPath());
      // A height of -1 keeps the aspect ratio: a 400x300 image becomes 100x75.
      if( icon.getIconWidth() > 100 ) icon =  new ImageIcon(icon.getImage().getScaledInstance(100, -1, Image.SCALE_FAST));
    }
    repaint();
  }

  protected void  paintComponent( Graphics  g ) {
    if( icon != null ) icon.paintIcon(this, g, 5, 5);
  }
}
