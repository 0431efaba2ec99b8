package com.vk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.jar.JarFile;

/** The settings and state that MainForm, runPro and the forms share. */
public class  MyPro {

  public static String  mtit =  "vkACL - ACL development kit",  npro,  mdir,  pwd,  exl;
  public static String  tt[];
  public static int  xmf,  ymf,  rus,  termw,  termh,  isn,  fk,  fs,  ver,  ve,  calbr,  lobr,  vp;
  public static boolean  ok;

  /** Splits s at each c; empty fields are kept. */
  public static String[]  split( String  s, char  c ) {
    ArrayList<String>  v =  new ArrayList<String>();
    int  k =  0,  i =  s.indexOf(c);
    // Unlike String.split, c is no regex and trailing empty fields stay: "a,,b," gives "a", "",
    // "b", "".
    while( i >= 0 ) { v.add(s.substring(k,i)); k =  i+1; i =  s.indexOf(c,k); }
    v.add(s.substring(k));
    return v.toArray(new String[0]);
  }

  /** Unpacks the entry name of jar into the current folder: mode 1 always, mode 2 only when it is not there. */
  public static void  unzipfile( String  jar, String  name, int  mode ) throws IOException {
    File  f =  new File(name);
    // Mode 2 leaves an existing file untouched; any other mode overwrites it through
    // REPLACE_EXISTING.
    if( mode == 2 && f.exists() ) return;
    JarFile  j =  new JarFile(jar);
    // The finally closes the jar even when the copy fails.
    try { Files.copy(j.getInputStream(j.getEntry(name)), f.toPath(), StandardCopyOption.REPLACE_EXISTING); } finally { j.close(); }
  }
}
