/*
 * Stands for a request that did not succeed: the body is ignored, and close throws a
 * WebServiceException with the url and status. Callers therefore only learn of the failure when
 * they close the response.
 */
package com.syrivel.webservice.core.response.failure;

import com.syrivel.webservice.api.exception.WebServiceException;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.InputStream;

public class FailedResponse implements WebServiceResponse {

   private final int httpStatus;
   private final String url;

   FailedResponse(String url, int httpStatus) {
      this.httpStatus = httpStatus;
      this.url = url;
   }

   @Override
   public void writeContent(InputStream inputStream) {

   }

   @Override
   public void close() {
      throw new WebServiceException(url, httpStatus);
   }

   /**
    * The exact-class check keeps subclasses apart, so an AuthenticationFailedResponse never equals
    * a plain FailedResponse with the same url and 401.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      FailedResponse that = (FailedResponse) o;

      return httpStatus == that.httpStatus && url.equals(that.url);
   }

   /**
    * Example: status 400 gives 31 * 400 + url.hashCode(), that is 12400 plus the url hash; url
    * must be non-null here and in equals.
    */
   @Override
   public int hashCode() {
      int result = httpStatus;
      result = 31 * result + url.hashCode();
      return result;
   }

   @Override
   public String toString() {
      return "{httpStatus=" + httpStatus +
            ", url='" + url + '\'' +
            '}';
   }
}
