/*
 * Shows the database schema version history, one row per recorded migration with its rank,
 * version, script, checksum, installer, time and success flag, inside an undecorated dialog. Rows
 * come from SchemaVersionRepository queried with a freshly built SchemaVersionFiltro. If the query
 * throws, listar records the error through ErroERPUtil and returns an empty list. The constructor
 * loads the rows and then calls pesquisar at its end, which queries again and replaces them.
 * getInstancia keeps one dialog in a static field, and Escape or a window close clears that field
 * before disposing, so the next call builds a new dialog and reloads.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.SchemaVersion;
import com.galrinia.repositorio.SchemaVersionRepository;
import com.galrinia.repositorio.filtro.SchemaVersionFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormVersaoBaseDeDados extends javax.swing.JDialog {

    private JDialog janela;

    private static FormVersaoBaseDeDados formSchemaVersion;

    /**
     * Resolver and model belong to each instance, so every new dialog starts with its own rows.
     */
    AnnotationResolver resolver = new AnnotationResolver(SchemaVersion.class);
    /**
     * The column order here fixes indexes 0 to 9 for the widths below, from installed_rank at 0
     * through success at 9.
     */
    final ObjectTableModel<SchemaVersion> tableModel = new ObjectTableModel<SchemaVersion>(resolver,
            "installed_rank:installed_rank,"
            + "version:version,"
            + "description:description,"
            + "type:type,"
            + "script:script,"
            + "checksum:checksum,"
            + "installed_by:installed_by,"
            + "installed_on:installed_on,"
            + "execution_time:execution_time,"
            + "success:success");

    SchemaVersionRepository schemaVersionRepository;

    public FormVersaoBaseDeDados() {

        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        tableModel.setData(listar());

        tbSchemaVersions.setAutoResizeMode(tbSchemaVersions.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer data = new LocalDateTimeCellRendererGrande();

        tbSchemaVersions.setDefaultRenderer(Integer.class, renderer);
        tbSchemaVersions.setDefaultRenderer(Object.class, renderer);
        // Replacing JTable's default checkbox for Boolean means success is drawn by the same
        // renderer as the text columns.
        tbSchemaVersions.setDefaultRenderer(Boolean.class, renderer);
        // Applies to any column the model reports as LocalDateTime.
        tbSchemaVersions.setDefaultRenderer(LocalDateTime.class, data);

        // Set before the widths, because setModel rebuilds the column model and would discard
        // widths set earlier.
        tbSchemaVersions.setModel(tableModel);

        tbSchemaVersions.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbSchemaVersions.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbSchemaVersions.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbSchemaVersions.getColumnModel().getColumn(3).setPreferredWidth(250);
        tbSchemaVersions.getColumnModel().getColumn(4).setPreferredWidth(500);
        tbSchemaVersions.getColumnModel().getColumn(5).setPreferredWidth(250);
        tbSchemaVersions.getColumnModel().getColumn(6).setPreferredWidth(250);
        tbSchemaVersions.getColumnModel().getColumn(7).setPreferredWidth(250);
        tbSchemaVersions.getColumnModel().getColumn(8).setPreferredWidth(250);
        tbSchemaVersions.getColumnModel().getColumn(9).setPreferredWidth(250);

        tbSchemaVersions.setRowHeight(20); //linha

        //ESCAPE PARA FECHAR FORMULARIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same cleanup as the window-closing handler: clearing the static field lets
                // getInstancia build a new dialog instead of returning a disposed one.
                formSchemaVersion = null;
                janela = null;
                dispose();
            }

        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formSchemaVersion = null;
                janela = null;
                dispose();
            }
        });

        pesquisar();

    }

    public static FormVersaoBaseDeDados getInstancia() {
        if (FormVersaoBaseDeDados.formSchemaVersion == null) {
            FormVersaoBaseDeDados.formSchemaVersion = new FormVersaoBaseDeDados();
        }

        return FormVersaoBaseDeDados.formSchemaVersion;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbSchemaVersions = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MANUTENCAO DE PONTEIROS DO SISTEMA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Versionamento da base de dados");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        tbSchemaVersions.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tbSchemaVersions);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // Fixed 970 by 540 area; pack then sizes the dialog around it.
        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 540));

        // The content pane keeps JDialog's default BorderLayout, so the internal frame fills its
        // centre.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Re-runs the query and replaces every row in the model; it can be used to refresh an open
     * dialog.
     */
    public void pesquisar() {
        tableModel.setData(listar());
    }

    /**
     * Builds a new repository on every call and stores it in the field. Because the list starts
     * empty, a failure in filtrados leaves the table with no rows instead of letting the exception
     * propagate to the constructor.
     */
    public List<SchemaVersion> listar() {
        this.schemaVersionRepository = new SchemaVersionRepository();
        List<SchemaVersion> list = new ArrayList<>();

        SchemaVersionFiltro filtro = new SchemaVersionFiltro();

        try {
            list = schemaVersionRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Centres the given dialog on screen and shows it modally. setModal must come before
     * setVisible so that modality applies to this showing; setVisible(true) then blocks the caller
     * until the dialog is hidden or disposed.
     */
    public void chamarFormDialog(JDialog formulario) {

        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);

    }

    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbSchemaVersions;

}
