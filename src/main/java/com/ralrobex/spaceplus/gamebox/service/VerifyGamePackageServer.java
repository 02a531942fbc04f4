/*
 * Retrofit endpoint posting a list of package names for server-side game verification.
 */
package com.ralrobex.spaceplus.gamebox.service;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerifyGamePackageServer {
	@POST("api/v1/verifyGamePackage")
	Call<VerifyGameResponse> verify(@Body List packages);

	class VerifyGameResponse {

		/**
		 * Maps each package name to a verdict string, read from the response's data field.
		 */
		@SerializedName("data")
		private Map<String, String> matchResult;

		public Map<String, String> getMatchResult() {
			return matchResult;
		}

	}
}
