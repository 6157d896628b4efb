/*
 * Keeps a list of quoted strings, each paired with a tune count of how many times it was added.
 * add quotes its argument and either bumps the tune of an equal stored entry or appends a new
 * entry with tune 1, while append always adds a new entry with a given tune. The lookup methods
 * scan the list by index through get and compare against the text exactly as it was stored.
 */
package sysatia;

import java.util.ArrayList;

/**
 * Sack of quoted strings, each kept with its tune counter.
 * 
 */
public class StringTuneSack
{
      /**
       * Holds StringAndTune entries in insertion order; the positions returned by
       * getPositionOfString index into this list.
       */
      ArrayList sack;
      
      public StringTuneSack() {
          sack = new ArrayList();
      }
      
      /**
       * Returns the first index whose stored text equals s; since add stores quoted text, s must
       * be given in that stored form. Throws IndexOutOfBoundsException instead of returning -1
       * when nothing matches.
       */
      public int getPositionOfString(String s) {
          String elem;
          
          for (int i = 0; i < size(); i++) {
              elem = getText(i);
              if (elem.equals(s)) {
                  return i;
              }
          }
          
          throw new IndexOutOfBoundsException("Cannot find string: " + s + " in string sack!"); 
      }
      
      /**
       * Linear scan over the stored quoted texts: adding the same string three times leaves one
       * entry with tune 3.
       */
      public void add(String s) {
           StringAndTune elem;           
           String ns = new String(Element.addQuotationMarks(s));
           
           for (int i = 0; i < size(); i++) {
                elem = get(i);
                if (elem.text.compareTo(ns) == 0) {
                      elem.tune++;
                      return;
                }
           }
           
           StringAndTune stringAndTune = new StringAndTune(ns, 1);
           sack.add(stringAndTune);
      }

        /**
         * Skips the duplicate check, so the same text can sit in more than one entry, and the
         * lookups then see only the first one.
         */
        public void append(String s, int pTune) {
           String ns = new String(Element.addQuotationMarks(s));
           StringAndTune stringAndTune = new StringAndTune(ns, pTune);
           sack.add(stringAndTune);
        }
        
        public StringAndTune get(int index) {
            if (index < 0 || index >= size()) {
                throw new IndexOutOfBoundsException("Index: " + index
                        + ", Size: " + size());
            }
            
            return (StringAndTune) sack.get(index);
        }
        
        public String getText(int index) {
           StringAndTune elem = get(index);             
           return elem.text;
        }
        
        public int getTune(int index) {
           StringAndTune elem = get(index);             
           return elem.tune;                
        }
        
        /**
         * Returns 0 instead of failing when the text is absent, so a missing string reads the same
         * as a zero count.
         */
        public int getTuneForText(String text) {
            String currText;
            
            for (int i = 0; i < size(); i++) {
                currText = getText(i);
                if (currText.equals(text)) {
                    return getTune(i);
                }
            } 
            
            return 0;
        }
        
        /**
         * The strict comparison keeps the first of equal maxima; the result is null on an empty
         * sack or when no tune is above 0.
         */
        public String getTextWithMaxTune() {
            int maxTune = 0;
            String maxText = null;
            
            int currTune;
            
            for (int i = 0; i < size(); i++) {
                currTune = getTune(i);
                if (currTune > maxTune) {
                    maxTune = currTune;
                    maxText = getText(i);
                }
            }
            
            return maxText;
        }
        
      public boolean checkString(String s) {
            String currText;
            
            for (int i = 0; i < size(); i++) {
                currText = getText(i);
                if (currText.equals(s)) {
                    return true;
                }
            } 
            
            return false;
      }
      
      public int size() { return sack.size(); }
      
      public void clear() {
          sack.clear();
      }
 }
