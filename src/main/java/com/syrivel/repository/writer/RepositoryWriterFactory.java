/*
 * Creates a folder writer or a web service writer, each inside WriterAggregate so that an index or
 * decorators can be added later. Neither comes indexed.
 */
package com.syrivel.repository.writer;

import com.syrivel.repository.http.WebServiceWrapper;

public class RepositoryWriterFactory {

    public RepositoryWriter newFileWriter(String repositoryFolderAbsolutePath){
        return new WriterAggregate ( new FileWriter(repositoryFolderAbsolutePath) );
    }

    public RepositoryWriter newRemoteWriter(WebServiceWrapper webServiceWrapper){
        return new WriterAggregate ( new RemoteWriter(webServiceWrapper) );
    }

}
