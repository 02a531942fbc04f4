/*
 * Retrofit endpoint that posts a body of package names to the add-packages path; its response
 * class has no fields.
 */
package com.ralrobex.spaceplus.gamebox.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddPackageServer {
	@POST("api/v1/pushPackages/addPackages")
	Call<AddPackageResponse> add(@Body RequestBody requestBody);

	class AddPackageResponse {

	}
}
