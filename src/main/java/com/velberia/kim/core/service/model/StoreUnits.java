/*
 * Maps object-store protobuf messages into Serializable plain objects. Each StoreUnit keeps its
 * key and, when present, an UploadEntry giving the store, URL, HTTP method, headers and extra
 * fields for an upload.
 */
package com.velberia.kim.core.service.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StoreUnits implements Serializable {
    public List<StoreUnit> storeUnitList;

    public static class StoreUnit implements Serializable {
        public String storeKey;
        public StoreUnit.UploadEntry uploadEntry;

        public StoreUnit(com.velberia.kim.proto.kim.objectstore.v3.StoreUnit proto) {
            this.storeKey = proto.getStoreKey();
            // Without an upload entry in the proto, uploadEntry stays null, so readers must check
            // it.
            if (proto.hasUploadEntry()) {
                uploadEntry = new StoreUnit.UploadEntry(proto.getUploadEntry());
            }
        }

        public static class UploadEntry implements Serializable {
            public String store;
            public String url;
            public String method;
            public Map<String, String> headers;
            public Map<String, String> ext;

            public UploadEntry(com.velberia.kim.proto.kim.objectstore.v3.UploadEntry proto) {
                this.store = proto.getStore();
                this.url = proto.getUrl();
                this.method = proto.getMethod();
                // Both maps are assigned exactly as the proto getters return them; no copy is made
                // here.
                this.headers = proto.getHeadersMap();
                this.ext = proto.getExtMap();
            }
        }
    }
}
