/*
 * Holds a url and a list of event type names, both set by the only constructor; the list is stored
 * as given, not copied.
 */
package com.galrinia.integracao.juno.dto;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WebhooksBody {

    private String url;
    private List<String> eventTypes;

    public WebhooksBody(String url, List<String> eventTypes) {
        this.url = url;
        this.eventTypes = eventTypes;
    }
}
