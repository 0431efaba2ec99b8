package com.vk;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** The chooser's filter for folders and the images that ImageIcon reads. */
public class  ImageFilter  extends  FileFilter {

  public boolean  accept( File  f ) {
    String  n =  f.getName().toLowerCase();
    // The name is lower-cased first, so "a.JPEG" passes. Folders pass so the chooser can enter
    // them.
    return f.isDirectory() || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".gif") || n.endsWith(".png");
  }

  public String  getDescription() { return "Images (*.jpg, *.jpeg, *.gif, *.png)"; }
}
