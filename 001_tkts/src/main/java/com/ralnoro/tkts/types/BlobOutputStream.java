package com.ralnoro.tkts.types;

import com.ralnoro.tkts.sql.LocalizedErrorHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * OutputStream over a BlobFedSrv that writes each call straight through at a running position, so
 * flush has nothing to send and close only blocks later calls.
 */
public class BlobOutputStream extends OutputStream
{
   private transient BlobFedSrv blob;      // FD server connect
   /**
    * Advanced by the count setBytes reports, so consecutive writes append rather than overwrite.
    */
   private transient int currentPosition;  // where we are in the blob
   private transient boolean closed;       // have we been closed?

   protected BlobOutputStream(BlobFedSrv blob, int position) throws SQLException
   {
      this.blob = blob;
      this.currentPosition = position;
      this.closed = false;
   }

   // output an error string as an IOException and throw it
   private SQLException closedException() throws IOException
   {
      String errorKey = "TKTSBlobOutputStream.closed.txt";
      String errorMessage = LocalizedErrorHandler.getLocalizedError(errorKey, null);
      IOException outEx = new IOException(errorMessage);
      throw outEx;
   }

   // build an IO exception for an invalid data parm
   private IOException invalidDataIOException()
   {
      IOException outEx;
      String errorKey = "TKTSBlobOutputStream.nullData.txt";
      String errorMessage = LocalizedErrorHandler.getLocalizedError(errorKey, null);
      outEx = new IOException(errorMessage);

      return outEx;
   }

   // build an IO exception for an invalid offset parm
   private IOException invalidOffsetIOException(int off, int dataLen)
   {
      IOException outEx;
      String errorKey = "TKTSBlobOutputStream.invalidOffset.fmt";
      String[] args = {Integer.toString(off), Integer.toString(dataLen)};
      String errorMessage = LocalizedErrorHandler.getLocalizedError(errorKey, args);
      outEx = new IOException(errorMessage);

      return outEx;
   }

   // build an IO exception from an SQL Exception
   private IOException SqlToIOException(SQLException se)
   {
     String exMsg = se.getLocalizedMessage();
     IOException outEx = new IOException(exMsg);
     return outEx;
   }

   // Check the status of the stream and throw an IO Exception if it is not valid
   private void checkStatus() throws IOException
   {
      // are we closed?
      if(this.closed)
      {
         // closedException always throws, so callers stop here when the stream is closed.
         closedException();
      }
   }

   // we have written everything
   public void close() throws IOException
   {
      // Only marks the stream; no server call is made and calling it twice is harmless.
      closed = true;
   }

   // Our data is completely immediate - flushing is a no-op
   public void flush() throws IOException
   {
      checkStatus();
      // nothing to do
   }

   // write the contents of the byte[]
   public void write(byte[] b) throws IOException
   {
      checkStatus();

      if(b == null)
      {
         throw invalidDataIOException();
      }

      try
      {
         currentPosition += blob.setBytes(currentPosition, b);
      }
      catch(SQLException se)
      {
         throw SqlToIOException(se);
      }
   }

   // write the contents of the byte[] at the given offset with length
   public void write(byte[] b, int off, int len) throws IOException
   {
      checkStatus();

      if(b == null)
      {
         throw invalidDataIOException();
      }

      // Only the offset is checked; len is passed on to setBytes as given, so an empty array is
      // rejected here since every offset is out of range.
      if(off < 0 ||
         off >= b.length)
      {
         throw invalidOffsetIOException(off, b.length);
      }

      try
      {
         currentPosition += blob.setBytes(currentPosition, b, off, len);
      }
      catch(SQLException se)
      {
         throw SqlToIOException(se);
      }
   }

   // write a single byte
   public void write(int b) throws IOException
   {
      checkStatus();

      byte[] inBytes = new byte[1];
      final int byteMask = 0xFF;        // masks out just low-order byte
      // Keeps only the low 8 bits as OutputStream requires; 0x1FF writes the byte 0xFF.
      inBytes[0] = (byte) (b & byteMask);

      try
      {
         currentPosition += blob.setBytes(currentPosition, inBytes);
      }
      catch(SQLException se)
      {
         throw SqlToIOException(se);
      }
   }
}
