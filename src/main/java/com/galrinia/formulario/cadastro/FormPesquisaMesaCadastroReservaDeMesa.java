/*
 * Shows an undecorated search dialog for active tables (Mesa) and hands the one the user picks to
 * the table-reservation form. Pressing Enter in either text field runs setarDados, which calls
 * listar, which queries MesaRepository.filtrados and loads the result into tableModel. A double
 * click, or Enter on a selected row, runs setaMesa, which reloads that table by id and passes it
 * to FormCadastrarReservaDeMesa before closing. One instance is kept in the static
 * formPesquisaMesa, and setaMesa and fechar reset it to null so the next getInstancia builds a
 * fresh dialog. The two text fields are static, so all instances share them.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.Mesa;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.filtro.MesaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaMesaCadastroReservaDeMesa extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Mesa.class);
    /**
     * The column spec makes the id column 0, numero column 1 and descricao column 2; setaMesa
     * reads the id from column 0 and the constructor sizes the columns in this order.
     */
    final ObjectTableModel<Mesa> tableModel = new ObjectTableModel<Mesa>(resolver, "id:ID,numero:Número,descricao:Descrição");
    List<Mesa> mesas = new LinkedList<Mesa>();

    /**
     * Holds the one open dialog; it is set back to null when the dialog closes or a table is
     * chosen.
     */
    private static FormPesquisaMesaCadastroReservaDeMesa formPesquisaMesa;

    private JDialog janela;

    /**
     * Builds the dialog only when none exists and otherwise returns the existing one. The focus
     * request is queued with invokeLater, so it runs after the current event finishes, which gives
     * the caller time to show the dialog first.
     */
    public static FormPesquisaMesaCadastroReservaDeMesa getInstancia() {
        if (formPesquisaMesa== null) {
            formPesquisaMesa= new FormPesquisaMesaCadastroReservaDeMesa();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtDescricao.requestFocus();
                }
            });
        }
        return formPesquisaMesa;
    }

    /**
     * Cria a janela de pesquisa de mesas
     */
    public FormPesquisaMesaCadastroReservaDeMesa() {
        // Must run first, because the key bindings and table setup below use the components it
        // creates.
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component has focus,
        // including the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Focus goes back to the description field and its text is selected, so the next
                // keystrokes replace the old search.
                txtDescricao.grabFocus();
                txtDescricao.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths set below are kept as given: 100 + 200 + 400
        // = 700 pixels, inside the 768-pixel dialog. A scrollbar appears if they overflow.
        tbMesas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbMesas.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbMesas.setDefaultRenderer(Long.class, renderer);
        tbMesas.setDefaultRenderer(Object.class, renderer);
        tbMesas.setDefaultRenderer(Integer.class, renderer);
        // Renderers are chosen by column class, so any BigDecimal column is drawn as currency and
        // other types in the large font.
        tbMesas.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Replaces the empty placeholder model from initComponents. The column widths must be set
        // after this, because changing the model rebuilds the table's columns.
        tbMesas.setModel(tableModel);

        tbMesas.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbMesas.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbMesas.getColumnModel().getColumn(2).setPreferredWidth(400);
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        txtNumero = new JTextField();
        Número = new JLabel();
        txtDescricao = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbMesas = new JTable();

        // The window's close button does nothing, so the dialog closes only through fechar or
        // setaMesa, which both reset the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The dialog has no native frame; the inner JInternalFrame supplies the visible title.
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa mesas");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtNumero.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNumero.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });

        Número.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        Número.setText("Número da mesa");

        txtDescricao.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });

        jLabel2.setFont(new Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Descrição da mesa");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                .addGap(146, 146, 146)
                .addComponent(Número, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(txtNumero, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(Número))
                .addGap(3, 3, 3)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtDescricao, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNumero, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
        );

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.PAGE_START);

        jPanel2.setLayout(new BorderLayout());

        tbMesas.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns, replaced by tableModel in the
        // constructor.
        tbMesas.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbMesas.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                tbMesasMouseClicked(evt);
            }
        });
        tbMesas.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                tbMesasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbMesas);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Places the dialog at the screen origin with a fixed 768x457 size, since resizing is
        // disabled.
        setBounds(0, 0, 768, 457);
    }

    private void txtNumeroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void tbMesasMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaMesa();
        }
    }

    private void tbMesasKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter picks a table only when a row is selected; getSelectedRow returns -1 when none
            // is.
            if (tbMesas.getSelectedRow() != -1) {
                setaMesa();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtDescricao.grabFocus();
        }
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();

        }
    }
    
        /**
         * Builds the filter from both fields, upper-cased and trimmed, so "  varanda " is sent as
         * "VARANDA"; only active tables are requested. If the query throws, the error is logged
         * and an empty list is returned, so the table is simply emptied.
         */
        private List<Mesa> listar() {
        MesaFiltro filtro = new MesaFiltro();
        filtro.setDescricao(txtDescricao.getText().toUpperCase().trim());
        filtro.setNumero(txtNumero.getText().toUpperCase().trim());
        filtro.setAtiva(true);
        MesaRepository mesaRepository = new MesaRepository();

        List<Mesa> list = new LinkedList<Mesa>();
        try {
            list = mesaRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void setarDados() {
        // Replaces all rows with the new result, then moves focus to the table and selects the
        // first row, so a second Enter chooses the first match right away.
        tableModel.setData(listar());
        tbMesas.requestFocus();
        tbMesas.getSelectionModel().clearSelection();
        tbMesas.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbMesas() {
        return tbMesas;
    }

    public void setTbMesas(JTable tbMesas) {
        this.tbMesas = tbMesas;
    }

    /**
     * Despite its name, this returns the table-number field.
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtNumero;
    }

    /**
     * Because txtNumero is static, this replaces the number field seen by every instance.
     */
    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        this.txtNumero = txtPesquisa;
    }

    /**
     * Reads the id cell of the selected row, for example 12, turns it into "12" and then 12L, and
     * loads that Mesa by id before passing it to the reservation form. Optional.of throws on a
     * null cell, and getValueAt throws when no row is selected. Either exception is logged, and
     * the dialog then stays open.
     */
    private void setaMesa() {
        new MesaRepository();
        try {
            Mesa mesa = new Mesa();
            Optional<String> valorOptional
                    = Optional.of(tbMesas.getValueAt(tbMesas.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                valorOptional.get();
                mesa = new MesaRepository().peloId(Long.parseLong(valorOptional.get()));
                FormCadastrarReservaDeMesa.getInstancia().setarDadosDoMesa(mesa);

                // Clearing the static instance before dispose makes the next getInstancia build a
                // new dialog instead of reusing the disposed one.
                janela = null;
                formPesquisaMesa = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Escape handler: clears the static instance so a later getInstancia starts fresh, then closes
     * the dialog.
     */
    void fechar() {
        janela = null;
        formPesquisaMesa = null;
        dispose();
    }

    // Variables declaration - do not modify                     
    private JLabel Número;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbMesas;
    /**
     * These fields are static, so every construction overwrites them. The invokeLater in
     * getInstancia and the F5 binding use whichever field was created last.
     */
    public static JTextField txtDescricao;
    public static JTextField txtNumero;
    // End of variables declaration                   
}
