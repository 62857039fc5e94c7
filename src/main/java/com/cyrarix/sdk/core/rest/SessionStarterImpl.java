package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.rest.developmentstack.DevelopmentStackProvider;
import com.cyrarix.sdk.core.rest.metadata.MetadataProvider;
import com.cyrarix.sdk.core.rest.model.AppInfo;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.rest.model.SessionError;
import com.cyrarix.sdk.core.rest.model.StartSessionRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class SessionStarterImpl implements SessionStarter {
    /**
     * All fields are set once in the constructor; nothing in this class reassigns them.
     */
    public final String apiKey;
    public final HttpClient httpClient;
    public final AppInfoProvider appInfoProvider;
    public final DevelopmentStackProvider developmentStackProvider;
    public final ObjectMapper objectMapper;
    public final List<Monitor> monitors;
    public final MetadataProvider metadataProvider;
    public final SDKCPublicKeyProvider sdkPublicKeyProvider;

    public SessionStarterImpl(HttpClient httpClient,
                              AppInfoProvider appInfoProvider,
                              DevelopmentStackProvider developmentStackProvider,
                              MetadataProvider metadataProvider,
                              SDKCPublicKeyProvider sdkCPublicKeyProvider,
                              List<Monitor> monitors,
                              ObjectMapper objectMapper,
                              String apiKey) {
        // Initialise networking helper
        this.httpClient = httpClient;
        this.apiKey = apiKey;

        // Initialise serialization helper
        this.objectMapper = objectMapper;

        // Remember monitor list
        this.monitors = monitors;

        // Keep appInfoProvider
        this.appInfoProvider = appInfoProvider;
        this.developmentStackProvider = developmentStackProvider;

        this.metadataProvider = metadataProvider;
        this.sdkPublicKeyProvider = sdkCPublicKeyProvider;
    }

    /**
     * Every monitor is reported as enabled, in list order. An empty list gives an empty list, and
     * a null list throws.
     */
    public static List<StartSessionRequest.MonitorInfo> toMonitorInfoList(List<Monitor> monitors) {
        final LinkedList<StartSessionRequest.MonitorInfo> monitorInfos = new LinkedList<>();

        for (Monitor monitor : monitors) {
            monitorInfos.add(new StartSessionRequest.MonitorInfo(monitor.getId(), true));
        }

        return monitorInfos;
    }

    @Override
    public Session startSession(String token) throws SessionStarterException, ConnectException {
        // Generate session start request
        final AppInfo appInfo = appInfoProvider.provideAppInfo();
        final byte[] sdkCPublicKey = sdkPublicKeyProvider.provideSdkCPublicKey();
        // The metadata and development stack are read while the request is built, so later
        // metadata edits are not part of this request.
        final StartSessionRequest request = buildStartRequest(token, appInfo, sdkCPublicKey);
        final String serializedRequest = serializeRequest(request);

        // Send session start call
        final Map<String, String> headers = Collections.singletonMap(
                "User-Agent",
                userAgent(appInfo)
        );

        // A failed connection surfaces as ConnectException from the client; any HTTP status,
        // including errors, comes back as a response.
        final HttpResponse httpResponse = httpClient.executePost("sessions/start", headers, serializedRequest);
        // Only exactly 200 counts as success; other 2xx codes such as 201 or 204 go through the
        // error path.
        if (httpResponse.getCode() == 200) {
            return parseSession(httpResponse.getBody());
        } else {
            parseErrorResponse(httpResponse.getBody(), httpResponse.getCode());
            // Not reached, because parseErrorResponse throws on every path.
            return null;
        }
    }

    /**
     * Parse body to Session
     *
     * @param body to parse
     * @return Parsed session
     * @throws SessionStarterException happens when deserialization failed
     */
    private Session parseSession(String body) throws SessionStarterException {
        try {
            return objectMapper.readValue(body, Session.class);
        } catch (IOException | IllegalArgumentException ex) {
            throw new SessionStarterException("Deserialization response failed", ex);
        }
    }

    /**
     * Parse error body and throws exception with parsed data and current status code
     *
     * @param body       to parse
     * @param statusCode current status code of false response
     * @throws SessionStarterException always, carrying the error reason and status code
     */
    private Session parseErrorResponse(String body, int statusCode) throws SessionStarterException {
        // Any 5xx status is reported as ServerErrorException, which carries the UNKNOWN reason and
        // code 502, and the body is not read.
        if (statusCode >= 500) {
            throw new ServerErrorException();
        }

        // For other codes the reason comes from the body. An empty or unparseable body gives the
        // UNKNOWN reason with the real status code.
        try {
            final SessionError error = objectMapper.readValue(body, SessionError.class);
            throw new ApiException(error.getReason(), statusCode);
        } catch (IOException | IllegalArgumentException ex) {
            throw new ApiException(SessionError.Reason.UNKNOWN, statusCode);
        }
    }

    /**
     * Generate User-Agent header
     *
     * @param appInfo appinfo entity
     * @return User-Agent header value
     */
    private String userAgent(AppInfo appInfo) {
        // Locale.US keeps the output independent of the device locale. For example,
        // "CyraRix/1.2.0 (<osName>-<osVersion>)".
        return String.format(Locale.US, "CyraRix/%s (%s-%s)", "1.2.0", appInfo
                .osName, appInfo.osVersion);
    }

    /**
     * Builds start session request
     *
     * @param token to retrieve session with
     * @return Start session request
     */
    private StartSessionRequest buildStartRequest(String token, AppInfo appInfo, byte[] sdkCPublicKey) {
        final List<StartSessionRequest.MonitorInfo> monitorInfoList = toMonitorInfoList(monitors);
        return new StartSessionRequest(
                apiKey,
                token,
                sdkCPublicKey,
                appInfo,
                monitorInfoList,
                metadataProvider.getMetadata(),
                developmentStackProvider.provideDevelopmentStack(),
                2
        );
    }

    /**
     * Serializes start request
     *
     * @param request to serialize
     * @return serialized request
     * @throws SessionStarterException happens when serialization failed
     */
    private String serializeRequest(StartSessionRequest request) throws SessionStarterException {
        // Throwable is caught so that any serializer failure reaches callers as
        // SessionStarterException.
        try {
            return objectMapper.writeValueAsString(request);
        } catch (Throwable t) {
            throw new SessionStarterException("Serialization start session request failed", t);
        }
    }

    public interface SDKCPublicKeyProvider {
        /**
         * Provide sdkCPublicKey
         *
         * @return SDK-C public key
         */
        byte[] provideSdkCPublicKey();
    }
}
