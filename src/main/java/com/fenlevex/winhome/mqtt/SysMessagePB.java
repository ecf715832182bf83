/*
 * Defines a protobuf-lite message with seven scalar fields: a message type, a sequence number, a
 * version, a client id, a token, a protocol and an opaque byte payload. Fields are written to and
 * read from the protobuf wire format under field numbers 1 to 7. Instances are immutable to
 * callers: changes go through the nested Builder, which forwards each setter to a private mutator
 * on its working copy. Parsing, merging, default-instance lookup and parser creation all pass
 * through dynamicMethod, which the protobuf runtime calls with an operation code. One shared
 * DEFAULT_INSTANCE is the prototype for builders and parsers and holds the zero or empty value of
 * every field.
 */
package com.fenlevex.winhome.mqtt;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder class for the message type; its private constructor means it is never instantiated.
 */
public final class SysMessagePB {
    private SysMessagePB() {
    }

    /**
     * The message declares no extensions, so registering them adds nothing to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by the message and its Builder, so code can read fields from either
     * without knowing which one it holds.
     */
    public interface SysMessageOrBuilder extends MessageLiteOrBuilder {
        String getClientId();

        ByteString getClientIdBytes();

        ByteString getContent();

        int getMsgType();

        int getProtocol();

        long getSeqNo();

        String getToken();

        ByteString getTokenBytes();

        int getVersion();
    }

    public static final class SysMessage extends GeneratedMessageLite<SysMessage, SysMessage.Builder> implements SysMessageOrBuilder {
        /**
         * These constants must match the numbers used in writeTo, getSerializedSize and the tag
         * cases in MERGE_FROM_STREAM, or encoded data will not round-trip.
         */
        public static final int CLIENT_ID_FIELD_NUMBER = 4;
        public static final int CONTENT_FIELD_NUMBER = 7;
        /**
         * Shared all-defaults instance: builders start from it, parsers clone it, and clear
         * methods for string and bytes fields read their defaults from it.
         */
        private static final SysMessage DEFAULT_INSTANCE = new SysMessage();
        public static final int MSG_TYPE_FIELD_NUMBER = 1;
        /**
         * Created lazily in GET_PARSER; volatile makes the double-checked lock there publish a
         * fully built parser to other threads.
         */
        private static volatile Parser<SysMessage> PARSER = null;
        public static final int PROTOCOL_FIELD_NUMBER = 6;
        public static final int SEQ_NO_FIELD_NUMBER = 2;
        public static final int TOKEN_FIELD_NUMBER = 5;
        public static final int VERSION_FIELD_NUMBER = 3;
        private String clientId_;
        private ByteString content_;
        private int msgType_;
        private int protocol_;
        private long seqNo_;
        private String token_;
        private int version_;

        /**
         * Each setter calls copyOnWrite first, so a message already returned by build() is not
         * changed by later edits to the same builder.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<SysMessage, Builder> implements SysMessageOrBuilder {
            private Builder() {
                super(SysMessage.DEFAULT_INSTANCE);
            }

            public int getMsgType() {
                return instance.getMsgType();
            }

            public Builder setMsgType(int value) {
                copyOnWrite();
                instance.setMsgType(value);
                return this;
            }

            public Builder clearMsgType() {
                copyOnWrite();
                instance.clearMsgType();
                return this;
            }

            public long getSeqNo() {
                return instance.getSeqNo();
            }

            public Builder setSeqNo(long value) {
                copyOnWrite();
                instance.setSeqNo(value);
                return this;
            }

            public Builder clearSeqNo() {
                copyOnWrite();
                instance.clearSeqNo();
                return this;
            }

            public int getVersion() {
                return instance.getVersion();
            }

            public Builder setVersion(int value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

            public String getClientId() {
                return instance.getClientId();
            }

            public ByteString getClientIdBytes() {
                return instance.getClientIdBytes();
            }

            public Builder setClientId(String value) {
                copyOnWrite();
                instance.setClientId(value);
                return this;
            }

            public Builder clearClientId() {
                copyOnWrite();
                instance.clearClientId();
                return this;
            }

            /**
             * Stores the bytes decoded as UTF-8; the message's setter rejects byte strings that
             * are not valid UTF-8, so the string field never holds malformed text.
             */
            public Builder setClientIdBytes(ByteString value) {
                copyOnWrite();
                instance.setClientIdBytes(value);
                return this;
            }

            public String getToken() {
                return instance.getToken();
            }

            public ByteString getTokenBytes() {
                return instance.getTokenBytes();
            }

            public Builder setToken(String value) {
                copyOnWrite();
                instance.setToken(value);
                return this;
            }

            public Builder clearToken() {
                copyOnWrite();
                instance.clearToken();
                return this;
            }

            public Builder setTokenBytes(ByteString value) {
                copyOnWrite();
                instance.setTokenBytes(value);
                return this;
            }

            public int getProtocol() {
                return instance.getProtocol();
            }

            public Builder setProtocol(int value) {
                copyOnWrite();
                instance.setProtocol(value);
                return this;
            }

            public Builder clearProtocol() {
                copyOnWrite();
                instance.clearProtocol();
                return this;
            }

            public ByteString getContent() {
                return instance.getContent();
            }

            public Builder setContent(ByteString value) {
                copyOnWrite();
                instance.setContent(value);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }
        }

        /**
         * String fields start as empty strings and the payload as the shared empty ByteString,
         * never null; writeTo and the VISIT merge rely on this when they call isEmpty.
         */
        private SysMessage() {
            this.clientId_ = "";
            this.token_ = "";
            this.content_ = ByteString.EMPTY;
        }

        public int getMsgType() {
            return this.msgType_;
        }

        private void setMsgType(int value) {
            this.msgType_ = value;
        }

        private void clearMsgType() {
            this.msgType_ = 0;
        }

        public long getSeqNo() {
            return this.seqNo_;
        }

        private void setSeqNo(long value) {
            this.seqNo_ = value;
        }

        private void clearSeqNo() {
            this.seqNo_ = 0;
        }

        public int getVersion() {
            return this.version_;
        }

        private void setVersion(int value) {
            this.version_ = value;
        }

        private void clearVersion() {
            this.version_ = 0;
        }

        public String getClientId() {
            return this.clientId_;
        }

        /**
         * Re-encodes the string on every call, so each call returns a new UTF-8 byte string
         * instead of a cached one.
         */
        public ByteString getClientIdBytes() {
            return ByteString.copyFromUtf8(this.clientId_);
        }

        /**
         * A null is rejected here instead of being stored, so callers clear a field with
         * clearClientId rather than by passing null.
         */
        private void setClientId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.clientId_ = value;
        }

        private void clearClientId() {
            this.clientId_ = getDefaultInstance().getClientId();
        }

        /**
         * Same null rule as setClientId, plus a UTF-8 validity check before decoding.
         */
        private void setClientIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.clientId_ = value.toStringUtf8();
        }

        public String getToken() {
            return this.token_;
        }

        public ByteString getTokenBytes() {
            return ByteString.copyFromUtf8(this.token_);
        }

        private void setToken(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.token_ = value;
        }

        private void clearToken() {
            this.token_ = getDefaultInstance().getToken();
        }

        private void setTokenBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.token_ = value.toStringUtf8();
        }

        public int getProtocol() {
            return this.protocol_;
        }

        private void setProtocol(int value) {
            this.protocol_ = value;
        }

        private void clearProtocol() {
            this.protocol_ = 0;
        }

        public ByteString getContent() {
            return this.content_;
        }

        /**
         * The payload has no encoding check; any byte sequence, including an empty one, is
         * accepted.
         */
        private void setContent(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.content_ = value;
        }

        private void clearContent() {
            this.content_ = getDefaultInstance().getContent();
        }

        /**
         * Fields holding zero or empty values are left out, so a message with only defaults
         * serializes to zero bytes and parses back to the same defaults.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.msgType_ != 0) {
                output.writeInt32(1, this.msgType_);
            }
            if (this.seqNo_ != 0) {
                output.writeInt64(2, this.seqNo_);
            }
            if (this.version_ != 0) {
                output.writeInt32(3, this.version_);
            }
            // The empty-string check means an explicitly set "" is not distinguishable on the wire
            // from an unset client id.
            if (!this.clientId_.isEmpty()) {
                output.writeString(4, getClientId());
            }
            if (!this.token_.isEmpty()) {
                output.writeString(5, getToken());
            }
            if (this.protocol_ != 0) {
                output.writeInt32(6, this.protocol_);
            }
            if (!this.content_.isEmpty()) {
                output.writeBytes(7, this.content_);
            }
        }

        /**
         * Returns the cached size once computed; -1 marks a size not yet computed. The sum must
         * follow the same skip rules as writeTo, or the length prefix written before a delimited
         * message would be wrong.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (this.msgType_ != 0) {
                // Each term is the tag plus the encoded value: for example msgType 150 costs one
                // tag byte plus two varint bytes, three in all, while a negative int32 is encoded
                // as a ten-byte varint.
                size = 0 + CodedOutputStream.computeInt32Size(1, this.msgType_);
            }
            if (this.seqNo_ != 0) {
                size += CodedOutputStream.computeInt64Size(2, this.seqNo_);
            }
            if (this.version_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, this.version_);
            }
            if (!this.clientId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getClientId());
            }
            if (!this.token_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getToken());
            }
            if (this.protocol_ != 0) {
                size += CodedOutputStream.computeInt32Size(6, this.protocol_);
            }
            if (!this.content_.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(7, this.content_);
            }
            // Caching is sound because callers only see immutable instances; builder edits go to
            // copies made by copyOnWrite.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * All parse overloads start from DEFAULT_INSTANCE so the runtime can create a fresh
         * mutable instance and fill it through MERGE_FROM_STREAM.
         */
        public static SysMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SysMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SysMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SysMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SysMessage parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SysMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then that many bytes, the counterpart of writing
         * with a length delimiter.
         */
        public static SysMessage parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SysMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SysMessage parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SysMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * A new builder edits a copy of the defaults, so nothing it sets ever reaches
         * DEFAULT_INSTANCE.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from defaults and merges the prototype in, so every non-default field of the
         * prototype is copied into the builder.
         */
        public static Builder newBuilder(SysMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the protobuf runtime uses for per-type work: creating instances and
         * builders, merging, parsing and supplying the parser, chosen by the method code.
         */
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SysMessage();
                case IS_INITIALIZED:
                    // A non-null answer marks the message as initialized; with no required fields
                    // it always is.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merge step: for each field the visitor gets whether this and the other message
                // hold a non-default value, and for a merge a set field in other replaces the
                // value here.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    SysMessage other = (SysMessage) arg1;
                    this.msgType_ = visitor.visitInt(this.msgType_ != 0, this.msgType_, other.msgType_ != 0, other.msgType_);
                    this.seqNo_ = visitor.visitLong(this.seqNo_ != 0, this.seqNo_, other.seqNo_ != 0, other.seqNo_);
                    this.version_ = visitor.visitInt(this.version_ != 0, this.version_, other.version_ != 0, other.version_);
                    this.clientId_ = visitor.visitString(!this.clientId_.isEmpty(), this.clientId_, !other.clientId_.isEmpty(), other.clientId_);
                    this.token_ = visitor.visitString(!this.token_.isEmpty(), this.token_, !other.token_.isEmpty(), other.token_);
                    this.protocol_ = visitor.visitInt(this.protocol_ != 0, this.protocol_, other.protocol_ != 0, other.protocol_);
                    // Presence of the payload is judged by reference against the shared empty
                    // ByteString rather than by length.
                    boolean thisHasContent = this.content_ != ByteString.EMPTY;
                    ByteString byteString = this.content_;
                    boolean otherHasContent;
                    if (other.content_ != ByteString.EMPTY) {
                        otherHasContent = true;
                    } else {
                        otherHasContent = false;
                    }
                    this.content_ = visitor.visitByteString(thisHasContent, byteString, otherHasContent, other.content_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tag after tag until the stream ends or a field cannot be skipped; a
                    // field seen more than once keeps the last value read.
                    while (!done) {
                        try {
                            // A tag is the field number shifted left three bits, OR the wire type,
                            // so a tag of 0 means no more input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with wire type 0 (varint); tags 16, 24 and 48
                                // likewise are fields 2, 3 and 6 as varints.
                                case 8:
                                    this.msgType_ = input.readInt32();
                                    break;
                                case 16:
                                    this.seqNo_ = input.readInt64();
                                    break;
                                case 24:
                                    this.version_ = input.readInt32();
                                    break;
                                // Tag 34 is field 4 with wire type 2 (length-delimited); 42 and 58
                                // are fields 5 and 7. The string reads reject invalid UTF-8.
                                case 34:
                                    this.clientId_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.token_ = input.readStringRequireUtf8();
                                    break;
                                case 48:
                                    this.protocol_ = input.readInt32();
                                    break;
                                case 58:
                                    this.content_ = input.readBytes();
                                    break;
                                default:
                                    // Unknown fields are skipped so data holding extra fields
                                    // still parses; the known fields read so far are kept.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    // skipField returns false for an end-group tag, which also
                                    // ends the loop.
                                    done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message to the error, then wraps it
                            // unchecked because dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into a protocol error the same way, so
                            // callers see one error type for parse failures.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                // Reached directly, and also when the stream loop above ends, since that case has
                // no return of its own.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unlocked test avoids taking the class lock after
                    // the first call, and the second test keeps two racing threads from each
                    // creating a parser.
                    if (PARSER == null) {
                        synchronized (SysMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Freezes the shared default at class load, before any builder or parser can use it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static SysMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the parser built lazily in GET_PARSER, shared by every caller.
         */
        public static Parser<SysMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
