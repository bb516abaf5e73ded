package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * Adds no members. All behavior comes from TransitionOptions with this class as its own type argument.
 */
public final class GenericTransitionOptions<TranscodeType> extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {

}
