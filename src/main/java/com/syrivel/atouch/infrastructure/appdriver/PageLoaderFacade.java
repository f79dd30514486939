/*
 * Reads a page's XML tree through one AppDriverItemReader bound to the Context given at
 * construction, either returning it directly or reporting it to a PageLoadListener on the calling
 * thread.
 */
package com.syrivel.atouch.infrastructure.appdriver;

import android.content.Context;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.common.log.Logger;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Load an AppDriver page from the file system and return the associated XMLNode.
 * 
 * 
 */
public class PageLoaderFacade
{
  private final Context                context;
  private final AppDriverItemReader    itemReader = new AppDriverItemReader();

  public PageLoaderFacade(Context context)
  {
    this.context = context;
  }

  public XMLNode loadPageXml(String entityIme) throws Exception
  {
    return itemReader.readPage(context, entityIme);
  }

  /**
   * 
   * @param entityIme
   * @param listener
   */
  public void loadPage(String entityIme, PageLoadListener listener)
  {
    final LoggerFactory loggerFactory = new LoggerFactory();
    final Logger logger = loggerFactory.createLoggerFor(this);
    // Stays null when loading throws, so a failed load never also reaches onPageLoaded; a null
    // result without an exception calls neither listener method.
    XMLNode result = null;
    try
    {
      result = loadPageXml(entityIme);
    }
    catch (Exception e)
    {
      logger.error("Exception loading page : " + entityIme, e);
      listener.onPageLoadFail();
    }

    if (result != null)
    {

      listener.onPageLoaded(result);
    }
  }
}
