package com.syrivel.atouch.infrastructure.appdriver;

import android.content.Context;

import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.common.io.IOUtils;
import com.syrivel.domain.appdriver.parsing.PageParser;
import com.syrivel.infrastructure.plist.XMLNode;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.zip.GZIPInputStream;

/**
 * Load AppDriver Xml Node
 * 
 */
public class AppDriverItemReader
{

  
  /**
   * Load the tutorial's model
   * 
   * @param meId  the tutorial id
   * @return the tutorial's model
   * @throws Exception the exception
   */
  public XMLNode readTutorial(Context context, String meId) throws Exception
    {
      return readElement(context,meId,"tutorial");
    }
    /**
   * Load the menu's model
   * 
   * @param meId  the menu id
   * @return the menu's model
   * @throws Exception the exception
   */
  public XMLNode readActionMenu(Context context, String meId) throws Exception
  {
    return readElement(context,meId,"menu");
  }

  /**
   * Read the specified page
   * 
   * @param pageIme id
   * @return rootNode
   * @throws Exception  exception
   */
  public XMLNode readPage(Context context,String pageIme) throws Exception   
  {    
    return readElement(context,pageIme,"page");      
  }
  
  /**
   * Read specified element
   * 
   * @param elementIme    id
   * @param elementType  elementType
   * @return rootNode
   * @throws Exception  exception
   */
  private XMLNode readElement(Context context,String elementIme,String elementType) throws Exception   
  {    
    // A new parser per call, so concurrent reads share no parser state.
    PageParser xmlParser = new PageParser();     
    // The path to the gzipped element file
    String pageFilePath = FileUtils.localizedReleaseFilePath(context,elementIme.toLowerCase() + "." + elementType);
    FileInputStream in = null;
    BufferedInputStream buf = null;
    GZIPInputStream gunzip = null;
    try
    {        
      in = new FileInputStream(pageFilePath);
      buf = new BufferedInputStream(in);
      // The stream must be gzip-compressed; a plain file fails here with an IOException.
      gunzip = new GZIPInputStream(buf);
      return xmlParser.parse(gunzip).getRoot();
    }
      finally
      {
        // Closed outermost first; each close is quiet, so a close failure never masks the parse
        // result or its exception.
        IOUtils.closeQuietly(gunzip);
        IOUtils.closeQuietly(buf);
        IOUtils.closeQuietly(in);
      }   
  }
}
