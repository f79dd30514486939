package com.syrivel.atouch.infrastructure.appdriver;

import com.syrivel.infrastructure.plist.XMLNode;

import java.util.EventListener;

/**
 * Listener on load page event
 * 
 */
public interface PageLoadListener extends EventListener
{
  /**
   * Called when the page is loaded
   * 
   * @param pageNode
   */
  public void onPageLoaded(XMLNode pageNode);

  /**
   * Called when the page could not be loaded
   */
  public void onPageLoadFail();
}
