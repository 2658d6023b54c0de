/*
 * Fetches the list of player tier records as JSON over HTTP without blocking the caller. The URL
 * is read from the shared config at each call, so a changed apiUrl applies to the next fetch. Any
 * status other than 200, or JSON that cannot be parsed, completes the returned future
 * exceptionally instead of throwing.
 */
package ru.dravivio.tiertagger.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import ru.dravivio.tiertagger.config.ModConfig;
import ru.dravivio.tiertagger.model.PlayerTierData;

public class ApiClient {
    private static final Gson GSON = new Gson();
    private final HttpClient httpClient = HttpClient.newHttpClient();
    private final ModConfig config;

    public ApiClient(ModConfig config) {
        this.config = config;
    }

    public CompletableFuture<List<PlayerTierData>> fetchPlayerDataAsync() {
        HttpRequest request = HttpRequest.newBuilder(URI.create(config.apiUrl)).GET().build();
        return httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
            .thenApply(response -> {
                if (response.statusCode() != 200) {
                    // Thrown inside thenApply, so callers see it wrapped in a CompletionException
                    // when they join the future.
                    throw new IllegalStateException("API answered " + response.statusCode());
                }
                return GSON.fromJson(response.body(), new TypeToken<List<PlayerTierData>>() {}.getType());
            });
    }
}
