/*
 * Callback contract for app driver loading: a refresh notice, the loaded document root nodes, or a
 * load error. DEFAULT_LISTENER does nothing for all three.
 */
package com.syrivel.domain.appdriver.loader;

import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

public interface AppDriverLoaderListener {
	/**
	 * Do-nothing implementation for callers that have no listener to pass.
	 */
	AppDriverLoaderListener DEFAULT_LISTENER= new AppDriverLoaderListener()
	{

		public void onRefreshAppDriver() {
		}

		public void onAppDriverLoaded(List<XMLNode> appDriverDocumentRootNodes) {
		}

		public void onAppDriverLoadError() {
		}
		
	};
	
	void onRefreshAppDriver();

	void onAppDriverLoaded(List<XMLNode> appDriverDocumentRootNodes);
	
	void onAppDriverLoadError();
}
