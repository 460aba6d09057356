package com.zy.locker.view;

/**
 * The three display states a pattern cell can take: correct, animating, or wrong.
 */
public enum CellState
{
   Correct,

   Animate, 
   
   Wrong;
}
