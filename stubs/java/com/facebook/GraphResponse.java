// Stand-in for the Facebook SDK's GraphResponse: the answer to a Graph request, handed to its callback beside the JSON.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
