// Stand-in for AndroidX DocumentFile: a document in a storage-access tree (DocumentsContract calls through the
// ContentResolver): find, list, create, delete.
package androidx.documentfile.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.List;

public class DocumentFile {
    private final DocumentFile mParent;
    private final Context mContext;
    private final Uri mUri;

    DocumentFile(DocumentFile parent, Context context, Uri uri) {
        mParent = parent;
        mContext = context;
        mUri = uri;
    }

    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        if (DocumentsContract.isDocumentUri(context, treeUri)) documentId = DocumentsContract.getDocumentId(treeUri);
        return new DocumentFile(null, context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    public Uri getUri() { return mUri; }

    public DocumentFile getParentFile() { return mParent; }

    private String queryString(String column) {
        try (Cursor c = mContext.getContentResolver().query(mUri, new String[] {column}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) return c.getString(0);
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public String getName() { return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME); }

    public String getType() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(type) ? null : type;
    }

    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    public boolean isFile() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        return type != null && !type.isEmpty() && !DocumentsContract.Document.MIME_TYPE_DIR.equals(type);
    }

    public boolean exists() { return queryString(DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null; }

    public long length() {
        String size = queryString(DocumentsContract.Document.COLUMN_SIZE);
        try {
            return size == null ? 0 : Long.parseLong(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public DocumentFile createFile(String mimeType, String displayName) {
        try {
            Uri result = DocumentsContract.createDocument(mContext.getContentResolver(), mUri, mimeType, displayName);
            return result != null ? new DocumentFile(this, mContext, result) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public DocumentFile createDirectory(String displayName) { return createFile(DocumentsContract.Document.MIME_TYPE_DIR, displayName); }

    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(mContext.getContentResolver(), mUri);
        } catch (Exception e) {
            return false;
        }
    }

    public DocumentFile[] listFiles() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(mUri, DocumentsContract.getDocumentId(mUri));
        List<DocumentFile> result = new ArrayList<>();
        try (Cursor c = resolver.query(children, new String[] {DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                result.add(new DocumentFile(this, mContext, DocumentsContract.buildDocumentUriUsingTree(mUri, c.getString(0))));
            }
        } catch (Exception e) {
            // an unreadable tree lists as empty
        }
        return result.toArray(new DocumentFile[0]);
    }

    public DocumentFile findFile(String displayName) {
        for (DocumentFile doc : listFiles()) if (displayName.equals(doc.getName())) return doc;
        return null;
    }
}
