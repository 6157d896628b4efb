/*
 * Factory named by BFMultiAttrSamplesClassifierSettings through its fully qualified name; create
 * returns a new, unbuilt BFMultiAttrSamplesClassifier.
 */
package teldavo.classifiers.microarray;

import teldavo.core.AFactory;
import teldavo.core.AMiningObject;

public class BFMultiAttrSamplesClassifierFactory extends AFactory {
   // ----------------------------------------
   // creation
   // ----------------------------------------
   @Override
   public AMiningObject create(){
      return new BFMultiAttrSamplesClassifier();
   }
}
