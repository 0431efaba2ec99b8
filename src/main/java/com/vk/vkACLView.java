package com.vk;

import java.io.File;

import javax.swing.filechooser.FileView;

/** Describes ACL programs in the chooser. */
public class  vkACLView  extends  FileView {

  public String  getTypeDescription( File  f ) {
    // Null lets the look and feel describe every other file.
    if( f.getName().toLowerCase().endsWith(".acl") ) return "ACL program";
    return null;
  }
}
