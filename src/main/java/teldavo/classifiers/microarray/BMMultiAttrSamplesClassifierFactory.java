/*
 * Creates a new, unbuilt BMMultiAttrSamplesClassifier when this factory is asked by name.
 */
package teldavo.classifiers.microarray;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BMMultiAttrSamplesClassifierFactory extends AFactory  {
  
    @Override
   public AMiningObject create(){
      return new BMMultiAttrSamplesClassifier();
   }
}
