package com.zy.locker.service;

import com.google.gson.reflect.TypeToken;
import com.zy.locker.domain.JokeInfo;

/**
 * A TypeToken subclass, so Gson gets JokeInfo as the runtime type argument.
 */
class JokeInfoToken extends TypeToken<JokeInfo> {
   final PushIntentService pushService;

JokeInfoToken(PushIntentService pushService)
   {
      super();
      this.pushService = pushService;
   }
}
