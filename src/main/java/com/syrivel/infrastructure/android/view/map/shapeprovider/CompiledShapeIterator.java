/*
 * Walks a CompiledShapeProvider's flat shape numbering: moveToFirst sets the index to -1, so each
 * moveNext advances it and reports whether it is still below getShapeCount, and
 * getCurrentOpenGLShape fetches that slot.
 */
package com.syrivel.infrastructure.android.view.map.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

public class CompiledShapeIterator implements ShapeIterator {
  
  private int index;
  private CompiledShapeProvider provider;
  
  public CompiledShapeIterator(CompiledShapeProvider provider){
    this.index = 0;
    this.provider = provider;
  }
  
  public boolean moveNext(){
    this.index++;
    return  this.index < this.provider.getShapeCount();
  }
  
  public void moveToFirst(){
    this.index = -1;
  }
  
  public OpenGLShape getCurrentOpenGLShape(){
    return this.provider.getShape(this.index);
  }
  
}
