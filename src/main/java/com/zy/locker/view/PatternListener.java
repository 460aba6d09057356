package com.zy.locker.view;

import java.util.List;

/**
 * Callbacks across one pattern entry: start, each change, completion, and clear.
 */
public interface PatternListener
{
   public void onPatternCleared();

   public void onPatternDetected(List<PatternCell> pattern);

   public void onPatternStart();
   
   public void onPatternChanged(List<PatternCell> pattern);
}
