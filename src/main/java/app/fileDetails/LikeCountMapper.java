/*
 * Serves as a LiveData mapping function for the file details view model, with variant picking the
 * step. Variant 0 turns a FileInfo into a LiveData of that file's details from the repository. Any
 * other variant turns such a details Resource into a LiveData of its like count, read from the
 * DAO.
 */
package app.fileDetails;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.arch.core.util.Function;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.MutableLiveData;

import app.repository2.FileDetailsRepository;
import app.repository2.Resource;

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

public final class LikeCountMapper implements Function<Object, Object> {

    public final int variant;

    @NonNull
    public final FileDetailsViewModel viewModel;

    @Override
    public final Object apply(Object input) {
        switch (variant) {
            case 0: {
                final FileInfo fileInfo = (FileInfo) input;
                // Both sender and file id are needed for the lookup; if either is missing, the
                // function returns null instead of a LiveData.
                if (fileInfo.getId() != null && fileInfo.getSenderId() != null) {
                    return FlowLiveDataConversions.asLiveData(
                            viewModel.fileDetailsRepository.getFileDetails(fileInfo.getSenderId(), fileInfo.getId())
                    );
                } else {
                    return null;
                }
            }
            default: {
                final Resource<FileDetails> resource = (Resource<FileDetails>) input;
                LiveData likeCount;
                FileDetails details;
                // A null resource or one without data yields the fallback below, so the caller
                // always gets a non-null LiveData here.
                if (resource != null && (details = resource.getData()) != null) {
                    FileDetailsRepository repository = viewModel.fileDetailsRepository;
                    String id = details.getId();
                    likeCount = FlowLiveDataConversions.asLiveData(repository.getFileDetailsDao().observeFileLikes(id));
                } else {
                    likeCount = null;
                }
                // Fall back to an empty like count when no file details are available
                if (likeCount == null) {
                    // setValue must be called on the main thread, so this branch is only valid
                    // when apply runs there.
                    MutableLiveData<LikeCountResponse> emptyLikeCount = new MutableLiveData<>();
                    likeCount = emptyLikeCount;
                    emptyLikeCount.setValue(new LikeCountResponse());
                }
                return likeCount;
            }
        }
    }

    public LikeCountMapper(@NonNull FileDetailsViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }
}
