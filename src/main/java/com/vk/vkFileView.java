/*
 * Maps a file's lower-cased extension to a kind label, returning null for folders so the chooser's
 * default applies.
 */
package com.vk;

import java.io.File;

import javax.swing.filechooser.FileView;

/** Describes a file in File Viewer's chooser by its kind. */
public class  vkFileView  extends  FileView {

  public String  getTypeDescription( File  f ) {
    if( f.isDirectory() ) return null;
    String  n =  f.getName().toLowerCase();
    n =  n.substring(n.lastIndexOf('.')+1);
    if( n.equals("acl") ) return "ACL program";
    if( n.equals("htm") || n.equals("html") ) return "Web page";
    // Padding with spaces matches whole extensions only: "mp" becomes " mp ", which is not in the
    // list.
    if( " mp3 mp4 avi flv wma wmv ".contains(" "+n+" ") ) return "Media file";
    if( " jpg jpeg gif png ".contains(" "+n+" ") ) return "Image";
    return "Text";
  }
}
