package com.vk;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** The chooser's filter for folders and ACL programs. */
public class  ACLFilter  extends  FileFilter {

  public boolean  accept( File  f ) {
    // Case is ignored, so "a.ACL" passes. Folders pass so the chooser can enter them.
    return f.isDirectory() || f.getName().toLowerCase().endsWith(".acl");
  }

  public String  getDescription() { return "ACL programs (*.acl)"; }
}
