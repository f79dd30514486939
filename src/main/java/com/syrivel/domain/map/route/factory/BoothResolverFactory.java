/*
 * Builds a BoothResolver by wrapping the given floorplan provider in a new ClosestBoothResolver;
 * each call returns a fresh instance.
 */
package com.syrivel.domain.map.route.factory;

import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.resolver.BoothResolver;
import com.syrivel.domain.map.route.resolver.ClosestBoothResolver;

public class BoothResolverFactory {
   public BoothResolver createClosestBoothResolver(FloorplanProvider floorplanProvider) {
       return new ClosestBoothResolver(floorplanProvider);
   }
}
