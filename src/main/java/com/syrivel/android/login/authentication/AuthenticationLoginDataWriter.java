/*
 * Decorates a login result writer so that, after the wrapped writer has stored the login response,
 * the user's backingType is also saved in preferences. It is saved under user_backing_type, the
 * same key AuthenticationLoginProvider.canAccess reads through its data provider.
 */
package com.syrivel.android.login.authentication;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.domain.login.AbstractLoginResultWriter;
import com.syrivel.atouch.domain.login.LoginResultWriter;
import com.syrivel.atouch.domain.login.LoginResultWriterDecorator;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationLoginDataWriter implements LoginResultWriterDecorator {
   @Override
   public LoginResultWriter decorate(final LoginResultWriter decoratedWriter) {
      return new LoggedUserBackingTypeWriter(decoratedWriter);
   }
   
   private class LoggedUserBackingTypeWriter extends AbstractLoginResultWriter {
      private final LoginResultWriter decoratedWriter;
      
      private LoggedUserBackingTypeWriter(final LoginResultWriter decoratedWriter) {
         this.decoratedWriter = decoratedWriter;
      }
      
      @Override
      public void write(Context context, JSONObject jsonObj) throws JSONException {
         // The wrapped writer runs first. If the response lacks user or user.backingType,
         // getJSONObject or getString throws JSONException after that write has already happened,
         // and no backing type is stored.
         decoratedWriter.write(context, jsonObj);
         String type = jsonObj.getJSONObject("user").getString("backingType");
         SherpaPreferences sherpaPreferences = SherpaPreferences.open(context);
         sherpaPreferences.storeString("user_backing_type", type);
      }
   }
}
