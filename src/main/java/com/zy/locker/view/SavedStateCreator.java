package com.zy.locker.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Parcelable.Creator for LockPatternView.SavedState. The typed helpers return SavedState so
 * newArray yields a SavedState[] of the requested size.
 */
class SavedStateCreator implements Parcelable.Creator
{
   public Object createFromParcel(Parcel source)
   {
      return readSavedState(source);
   }

   public LockPatternView.SavedState readSavedState(Parcel source)
   {
      return new LockPatternView.SavedState(source);
   }

   public Object[] newArray(int size)
   {
      return newSavedStateArray(size);
   }

   public LockPatternView.SavedState[] newSavedStateArray(int size)
   {
      return new LockPatternView.SavedState[size];
   }
}
