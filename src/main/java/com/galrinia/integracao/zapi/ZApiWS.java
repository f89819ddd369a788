/*
 * Declares the Z-API endpoints as a Feign interface that ZApiUtils turns into clients through
 * Feign.builder().target. Each method is an HTTP POST whose path fills {instanceId} and
 * {instanceToken} from the @Param arguments. The one argument without @Param is encoded as the
 * JSON request body by the encoder set on the builder.
 */
package com.galrinia.integracao.zapi;

import com.galrinia.integracao.zapi.dto.SendButtonActionsBody;
import com.galrinia.integracao.zapi.dto.SendImageBody;
import com.galrinia.integracao.zapi.dto.SendLinkBody;
import com.galrinia.integracao.zapi.dto.SendLinkResponse;
import com.galrinia.integracao.zapi.dto.SendTextBody;
import com.galrinia.integracao.zapi.dto.SendTextResponse;
import com.galrinia.integracao.zapi.dto.ZApiResponse;
import com.galrinia.integracao.zapi.dto.sendDocumentBody;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface ZApiWS {
    /**
     * Each of the five methods declares these same fixed headers, so a new endpoint must copy them
     * to be sent the same way.
     */
    @Headers({"User-Agent: PostmanRuntime/7.26.8" ,"Content-Type: application/json" })
    @RequestLine("POST /instances/{instanceId}/token/{instanceToken}/send-text")
    SendTextResponse sendText(
            @Param(value = "instanceId") String instanceId,
            @Param(value = "instanceToken") String instanceToken,
            SendTextBody sendTextBody
    );

    @Headers({"User-Agent: PostmanRuntime/7.26.8" ,"Content-Type: application/json" })
    @RequestLine("POST /instances/{instanceId}/token/{instanceToken}/send-link")
    SendLinkResponse sendLink(
            @Param(value = "instanceId") String instanceId,
            @Param(value = "instanceToken") String instanceToken,
            SendLinkBody sendLinkBody
    );

    @Headers({"User-Agent: PostmanRuntime/7.26.8" ,"Content-Type: application/json" })
    @RequestLine("POST /instances/{instanceId}/token/{instanceToken}/send-button-actions")
    ZApiResponse sendButtonActions(
            @Param(value = "instanceId") String instanceId,
            @Param(value = "instanceToken") String instanceToken,
            SendButtonActionsBody sendButtonActionsBody
    );

    /**
     * {extension} adds a third path value. For Base64 documents ZApiUtils passes the file
     * extension here, and it must match the extension inside the body's data URI.
     */
    @Headers({"User-Agent: PostmanRuntime/7.26.8" ,"Content-Type: application/json" })
    @RequestLine("POST /instances/{instanceId}/token/{instanceToken}/send-document/{extension}")
    ZApiResponse sendDocument(
            @Param(value = "instanceId") String instanceId,
            @Param(value = "instanceToken") String instanceToken,
            @Param(value = "extension")String extension,
            sendDocumentBody sendButtonActionsBody
    );
    
    /**
     * ZApiUtils fills this image body with a Base64 data URI and sends no extension segment in the
     * path.
     */
    @Headers({"User-Agent: PostmanRuntime/7.26.8" ,"Content-Type: application/json" })
    @RequestLine("POST /instances/{instanceId}/token/{instanceToken}/send-image")
    ZApiResponse sendImage(
            @Param(value = "instanceId") String instanceId,
            @Param(value = "instanceToken") String instanceToken,
            SendImageBody sendButtonActionsBody
    );
    
    
}
