/*
 * Contract for uploading a local file with an attachment URI, or a URI alone, with authorizations;
 * it returns a string or throws ResolverException.
 */
package app.core;

import java.io.File;
import java.net.URI;
import java.util.List;

public interface FileUriResolver {
    String uploadFile(
            File file,
            URI attachmentUri,
            List authorizations
    ) throws ResolverException;

    String uploadUri(
            URI uri,
            List authorizations
    ) throws ResolverException;
}
