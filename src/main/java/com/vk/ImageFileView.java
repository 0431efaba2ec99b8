package com.vk;

import java.io.File;

import javax.swing.filechooser.FileView;

/** Describes the images of ImageFilter in the chooser. */
public class  ImageFileView  extends  FileView {

  public String  getTypeDescription( File  f ) {
    if( f.isDirectory() ) return null;
    String  n =  f.getName();
    // A name without a dot yields the whole name in capitals.
    return n.substring(n.lastIndexOf('.')+1).toUpperCase()+" image";
  }
}
