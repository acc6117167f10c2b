/*
 * Tests XA branches on an FSDataSource set up with a local server URL and a DSN, and checks what a
 * second, plain connection can see at each step. Each test gets an XAConnection, takes its
 * connection handle and its XAResource, and drives Branch xids through start, end, prepare, commit
 * or rollback. Work done on the handle between start and end belongs to that branch. The tests
 * also check close events sent to listeners, a URL built from server name and port, and the
 * XAException codes for unknown or unfinished branches.
 */
package com.ralnoro.tkts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import com.ralnoro.tkts.sql.FSDataSource;

/** XA branches (FSXAConnection, FSXAResource, FSJTAConnection) against the stand-in. */
class XATest {

	/**
	 * Record accessors supply the three Xid methods. Record equality compares array components by
	 * reference, so two Branch values with equal bytes are not equal objects, and
	 * anEqualXidNamesTheSameBranch passes only if the resource matches branches by their contents.
	 */
	record Branch(int getFormatId, byte[] getGlobalTransactionId, byte[] getBranchQualifier) implements Xid {
	}

	private static FSDataSource dataSource(String dsn) {
		FSDataSource ds = new FSDataSource();
		ds.setServerURL("jdbc:sastkts://localhost:1234");
		ds.setConnectionString("DSN=" + dsn);
		return ds;
	}

	private static void run(Connection c, String sql) throws SQLException {
		try (Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
	}

	/**
	 * Fails unless the call throws XAException, then returns its public errorCode field for
	 * comparison with the XAER_ and XA_ constants.
	 */
	private static int xaError(Executable call) {
		return assertThrows(XAException.class, call).errorCode;
	}

	@Test
	void branchesCommitAndRollBack() throws Exception {
		FSDataSource ds = dataSource("xa");
		try (Connection other = ds.getConnection()) {
			// The table is created on the plain connection, outside any branch, so it exists
			// before the branch starts.
			run(other, "CREATE TABLE x (i INT)");
			XAConnection xa = ds.getXAConnection();
			Connection c = xa.getConnection();
			XAResource r = xa.getXAResource();
			Xid xid = new Branch(1, new byte[] { 1 }, new byte[] { 1 });
			r.start(xid, XAResource.TMNOFLAGS);
			run(c, "INSERT INTO x VALUES (1)");
			r.end(xid, XAResource.TMSUCCESS);
			assertEquals(XAResource.XA_OK, r.prepare(xid));
			// The branch has been prepared but not committed, so the plain connection still counts
			// no rows.
			assertEquals(0, DataSourceTest.first(other, "SELECT COUNT(*) FROM x"));
			r.commit(xid, false);
			assertEquals(1, DataSourceTest.first(other, "SELECT COUNT(*) FROM x"));

			// The same xid starts a new branch once its previous branch has been committed.
			r.start(xid, XAResource.TMNOFLAGS);
			run(c, "INSERT INTO x VALUES (2)");
			r.end(xid, XAResource.TMSUCCESS);
			r.prepare(xid);
			// Rolling back after prepare discards row 2, so the count stays at 1.
			r.rollback(xid);
			assertEquals(1, DataSourceTest.first(other, "SELECT COUNT(*) FROM x"));

			r.start(xid, XAResource.TMNOFLAGS);
			run(c, "INSERT INTO x VALUES (3)");
			r.end(xid, XAResource.TMSUCCESS);
			// With onePhase true the commit needs no prepare, and row 3 joins row 1 for a count of
			// 2.
			r.commit(xid, true);
			assertEquals(2, DataSourceTest.first(other, "SELECT COUNT(*) FROM x"));
			// Reading through the XA handle gives 1 + 3 = 4, which shows that row 2 is gone and
			// not merely hidden.
			assertEquals(4, DataSourceTest.first(c, "SELECT SUM(i) FROM x"));
			c.close();
		}
	}

	@Test
	void anEqualXidNamesTheSameBranch() throws Exception {
		XAConnection xa = dataSource("xa_equal").getXAConnection();
		XAResource r = xa.getXAResource();
		r.start(new Branch(1, new byte[] { 3 }, new byte[] { 3 }), XAResource.TMNOFLAGS);
		run(xa.getConnection(), "CREATE TABLE y (i INT)");
		r.end(new Branch(1, new byte[] { 3 }, new byte[] { 3 }), XAResource.TMSUCCESS);
		r.commit(new Branch(1, new byte[] { 3 }, new byte[] { 3 }), true);
		xa.close();
	}

	@Test
	void handleCloseTellsTheListenersAndXACloseClosesTheConnection() throws Exception {
		XAConnection xa = dataSource("xa_close").getXAConnection();
		int[] closed = { 0 };
		xa.addConnectionEventListener(new ConnectionEventListener() {
			// Counts close events only; error events are ignored.
			public void connectionClosed(ConnectionEvent event) {
				closed[0]++;
			}

			public void connectionErrorOccurred(ConnectionEvent event) {
			}
		});
		Connection c = xa.getConnection();
		c.close();
		// Closing the handle sends exactly one connectionClosed event.
		assertEquals(1, closed[0]);
		xa.close();
		// Closing the XAConnection also closes the handle it gave out, but sends no second event,
		// so the count stays at 1.
		assertTrue(c.isClosed());
		assertEquals(1, closed[0]);
	}

	@Test
	void xaConnectionIsBuiltFromServerNameAndPort() throws Exception {
		FSDataSource ds = new FSDataSource();
		ds.setServerName("localhost");
		ds.setPortNumber(1234);
		ds.setConnectionString("DSN=xa_name");
		Connection c = ds.getXAConnection().getConnection();
		// No server URL was set, so the reported URL is built from the server name and port into
		// the same form that dataSource sets directly.
		assertEquals("jdbc:sastkts://localhost:1234", c.getMetaData().getURL());
		c.close();
	}

	@Test
	void unknownAndUnfinishedBranchesAreRefused() throws Exception {
		XAConnection xa = dataSource("xa_errors").getXAConnection();
		XAResource r = xa.getXAResource();
		Xid xid = new Branch(1, new byte[] { 2 }, new byte[] { 2 });
		Xid unknown = new Branch(1, new byte[] { 9 }, new byte[] { 9 });
		// Only xid is started; unknown never is, so each call naming unknown gets XAER_NOTA.
		r.start(xid, XAResource.TMNOFLAGS);
		assertEquals(XAException.XAER_NOTA, xaError(() -> r.commit(unknown, false)));
		assertEquals(XAException.XAER_NOTA, xaError(() -> r.prepare(unknown)));
		// xid is still active because end has not been called, so commit is a protocol error.
		assertEquals(XAException.XAER_PROTO, xaError(() -> r.commit(xid, false)));
		// TMJOIN is not a flag that end accepts, so end gives XAER_INVAL.
		assertEquals(XAException.XAER_INVAL, xaError(() -> r.end(xid, XAResource.TMJOIN)));
		assertEquals(XAException.XAER_NOTA, xaError(() -> r.end(unknown, XAResource.TMSUCCESS)));
		// Once the branch is suspended, prepare is a protocol error and commit gives XA_NOMIGRATE,
		// but rollback is accepted.
		r.end(xid, XAResource.TMSUSPEND);
		assertEquals(XAException.XAER_PROTO, xaError(() -> r.prepare(xid)));
		assertEquals(XAException.XA_NOMIGRATE, xaError(() -> r.commit(xid, false)));
		assertEquals("Method not implemented: recover.", assertThrows(XAException.class, () -> r.recover(XAResource.TMSTARTRSCAN)).getMessage());
		r.rollback(xid);
		xa.getConnection().close();
	}
}
