package com.velberia.kim.proto.pagination.v3;

import com.google.protobuf.AnyProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class PaginationType {
   static final Descriptors.Descriptor internal_static_pagination_v3_PaginationArgs_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_pagination_v3_PaginationArgs_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_pagination_v3_PaginationNext_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_pagination_v3_PaginationNext_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_pagination_v3_PaginationReply_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_pagination_v3_PaginationReply_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n#pagination/v3/pagination_type.proto\u0012\rpagination.v3\u001a\u0019google/protobuf/any.proto\"E\n\u000ePaginationArgs\u0012\r\n\u0005count\u0018\u0001 \u0001(\u0005\u0012$\n\u0006offset\u0018\u0002 \u0001(\u000b2\u0014.google.protobuf.Any\"s\n\u000fPaginationReply\u0012\u0010\n\bhas_next\u0018\u0001 \u0001(\b\u0012)\n\u000bnext_offset\u0018\u0002 \u0001(\u000b2\u0014.google.protobuf.Any\u0012#\n\u0005items\u0018\u0003 \u0003(\u000b2\u0014.google.protobuf.Any\"M\n\u000ePaginationNext\u0012\u0010\n\bhas_next\u0018\u0001 \u0001(\b\u0012)\n\u000bnext_offset\u0018\u0002 \u0001(\u000b2\u0014.google.protobuf.AnyB(\n$com.velberia.kim.proto.pagination.v3P\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[]{AnyProto.getDescriptor()});

   private PaginationType() {
   }

   public static void registerAllExtensions(final ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(final ExtensionRegistryLite registry) {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      internal_static_pagination_v3_PaginationArgs_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_pagination_v3_PaginationArgs_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_pagination_v3_PaginationArgs_descriptor, new String[]{"Count", "Offset"});
      internal_static_pagination_v3_PaginationReply_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_pagination_v3_PaginationReply_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_pagination_v3_PaginationReply_descriptor, new String[]{"HasNext", "NextOffset", "Items"});
      internal_static_pagination_v3_PaginationNext_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
      internal_static_pagination_v3_PaginationNext_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_pagination_v3_PaginationNext_descriptor, new String[]{"HasNext", "NextOffset"});
      AnyProto.getDescriptor();
   }
}
