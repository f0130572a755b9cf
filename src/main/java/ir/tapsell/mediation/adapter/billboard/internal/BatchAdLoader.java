/*
 * Issues one load call for a whole batch of mediation ids, asking the loader for as many ads as
 * there are ids, and routes each result back through a SequentialLoadListener.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;

import java.util.LinkedList;
import java.util.List;

public final class BatchAdLoader {
    public final AdLoader loader;

    public BatchAdLoader(AdLoader loader) {
        this.loader = loader;
    }

    public final void load(@NonNull AdRequest request,
            @NonNull List<String> mediationAdIds,
            @NonNull LoadCallback callback) {
        // Copying into a queue lets the listener poll ids off without touching the caller's list;
        // an empty list asks the loader for zero ads.
        final LinkedList<String> pendingRequests = new LinkedList<>(mediationAdIds);
        loader.loadAd(request, mediationAdIds.size(),
                new SequentialLoadListener(pendingRequests, callback));
    }
}
