/*
 * Bundles many small callbacks into one class: each interface method switches on the kind fixed at
 * construction, so an instance behaves only as its kind selects. apply turns crash reports into
 * UTF-8 JSON bytes, event batches into encoded bytes, and other messages into an exactly sized
 * byte array. The check methods accept or reject strings and lists, and the remaining methods
 * return constants or forward to other helpers.
 */
package crashreporting;

import tasks.CompletionHandler;
import tasks.FinishedTask;
import tasks.PendingTask;
import tasks.SuccessHandler;

import com.google.protobuf.i_2;
import com.google.protobuf.t_2;
import com.monetization.ads.exo.drm.f_2;
import com.monetization.ads.exo.drm.g_2;
import com.monetization.ads.exo.drm.m_2;
import com.monetization.ads.exo.drm.n_2;
import com.monetization.ads.exo.drm.x_2;
import com.yandex.mobile.ads.impl.gp;

import messages.EncodedMessage;

import checks.CheckHandlers;
import checks.ListCheck;
import checks.StringCheck;
import checks.ValueCheck;

import stages.StageCallback;
import stages.StageHandler;

import common.Outcome;
import common.Signal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import backend.BackendState;
import backend.BatchEncoding;

import batches.EventBatch;

import encoders.DataEncoder;

import json.JsonFormat;

import model.CrashReport;

import listeners.Listener;

import transport.PayloadTransformer;

public final class UniversalHandler implements PayloadTransformer, CompletionHandler, SuccessHandler, gp, g_2.b_2, m_2.c_2, StageHandler, StageCallback, Listener, StringCheck, ListCheck, ValueCheck {
    /**
     * Fixed per instance; a method that does not list this kind falls through to its default
     * branch.
     */
    public final int kind;

    public UniversalHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final m_2 a(UUID uuid) {
        // Ignores kind and forwards the UUID to n_2.d.
        return n_2.d(uuid);
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0: {
                CrashReport report = (CrashReport) object;
                return JsonFormat.REPORT_ENCODER.toJson(report).getBytes(Charset.forName("UTF-8"));
            }
            case 3: {
                EventBatch batch = (EventBatch) object;
                DataEncoder encoder = BatchEncoding.BATCH_ENCODER;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(batch, stream);
                }
                catch (IOException e) {
                    // ignored; whatever was written so far is returned
                }
                return stream.toByteArray();
            }
            default: {
                t_2 message = (EncodedMessage) object;
                try {
                    // The size is computed first so the array is allocated once, at its final
                    // length.
                    int size = message.c(null);
                    byte[] bytes = new byte[size];
                    i_2 output = new i_2(bytes, size);
                    message.i(output);
                    // After writing, output.p and output.q must be equal; otherwise the computed
                    // size and the bytes written disagree and the call fails.
                    if (output.p - output.q != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    }
                    return bytes;
                }
                catch (IOException e) {
                    // The IOException is wrapped in an unchecked exception so apply keeps the
                    // interface's signature.
                    throw new RuntimeException("Serializing " + EncodedMessage.class.getName()
                            + " to a byte array threw an IOException (should never happen).", e);
                }
            }
        }
    }

    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            case 22: {
                // Kinds 22 and 23 accept any input; 23 still casts, so a non-String throws
                // ClassCastException.
                object = CheckHandlers.DEFAULT;
                return true;
            }
            case 23: {
                object = (String)object;
                object = CheckHandlers.DEFAULT;
                return true;
            }
            case 28: {
                // Kinds 27, 28 and every other kind accept only non-empty strings; a null input
                // throws NullPointerException.
                if (((String)object).length() <= 0) return false;
                return true;
            }
            case 27: {
                return !((String)object).isEmpty();
            }
            default: {
                if (((String)object).length() <= 0) return false;
                return true;
            }
        }
    }

    @Override
    public final PendingTask onSuccess(Object object) {
        switch (this.kind) {
            default: {
                // Kind 5 casts the input to Signal and every other kind to Outcome; both paths
                // return the same d_2.z(null) result, so the cast only checks the type.
                object = (Outcome)object;
                return com.bumptech.glide.d_2.z(null);
            }
            case 5: 
        }
        object = (Signal)object;
        return com.bumptech.glide.d_2.z(null);
    }

    @Override
    public final boolean isValid(List list) {
        // Accepts every list, including empty or null ones, since the argument is never read.
        UniversalHandler handler = CheckHandlers.DEFAULT;
        return true;
    }

    @Override
    public final Object onComplete(FinishedTask task) {
        switch (this.kind) {
            default: {
                Object state = BackendState.INSTANCE;
                // Kind 1 returns 403 and every other kind returns -1; the task itself is never
                // read.
                return -1;
            }
            case 1: 
        }
        Object state = BackendState.INSTANCE;
        return 403;
    }

    @Override
    public final void release() {
        // Forwards to x_2.a regardless of kind.
        x_2.a();
    }

    @Override
    public final void a(Object object) {
        switch (this.kind) {
            // Kind 8 calls c, kind 9 calls b, and every other kind calls a on the same f_2.a_2
            // object.
            case 8: {
                ((f_2.a_2)object).c();
                return;
            }
            case 9: {
                ((f_2.a_2)object).b();
                return;
            }
            default: 
        }
        ((f_2.a_2)object).a();
    }

    @Override
    public final void a(boolean enabled) {
    }
}
