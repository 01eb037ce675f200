/*
 * Wraps a non-null File as a data resource. get returns the file, the resource class is the file's
 * runtime class, recycle does nothing and the size is always 1.
 */
package app.fetch;

import resources.DataResource;
import util.Checks;

import java.io.File;

public final class FileFetcher implements DataResource {
    public final Object file;
    public FileFetcher(File file) {
        Checks.checkNotNull(file);
        this.file = file;
    }

    @Override
    public final Class<File> getResourceClass(){
        return (Class<File>) file.getClass();
    }

    @Override
    public final Object get(){
        return file;
    }

    @Override
    public final void recycle() { }

    @Override
    public final int getSize(){
        return 1;
    }
}
