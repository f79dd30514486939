/*
 * Callbacks the view factory makes as it builds the tree from XML nodes: once per created view and
 * once per child node added to a group.
 */
package com.syrivel.domain.appdriver;

import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Told as the view factory creates views and adds child nodes to groups.
 */
public interface IViewFactoryListener<T> {

    void onViewCreated(IView<T> view, XMLNode node);

    void onChildNodeAddedToGroup(IViewGroup<T> parent, XMLNode childNode);
}
