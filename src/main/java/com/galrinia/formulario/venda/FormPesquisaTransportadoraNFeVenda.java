/*
 * Shows a modal-style search for a carrier to use on an NFe from the sales screen, and hands the
 * chosen carrier, vehicle and trailer back through static fields of FormVendasRealizadas. Pressing
 * Enter in either text field runs setarDados, which asks TransportadoraRepository for matches and
 * fills the top table. Clicking a carrier or pressing Enter on it reloads that carrier by the id
 * in column 0 and fills the vehicle table, and clicking a vehicle fills the trailer table from
 * that vehicle's list. Confirming (button, or click or Enter in the trailer table) reloads the
 * carrier, stores the three choices and disposes the dialog. A single shared instance is kept in a
 * static field, and Escape or a successful confirmation clear it so the next getInstancia builds a
 * fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.TransportadoraRepository;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**PARA PODER UTILIZAR NA VENDA*/

public class FormPesquisaTransportadoraNFeVenda extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Transportadora.class);
    /**
     * Each comma-separated entry is field:header, so column 0 is always the id; setaTransportadora
     * and confirmarTransportadora read that column and parse it as a Long, so it must stay first.
     */
    final ObjectTableModel<Transportadora> tableModel = new ObjectTableModel(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:Cpf/CNPJ");
    List<Transportadora> produtos = new LinkedList<>();

    AnnotationResolver resolverVeiculo = new AnnotationResolver(VeiculoTransportadora.class);
    /**
     * Vehicles and trailers use the same four columns (id, placa, uf, rntc), so the width setup in
     * the constructor is repeated for both tables.
     */
    final ObjectTableModel<VeiculoTransportadora> tableModelVeiculoTransportadora = new ObjectTableModel(resolverVeiculo, "id:Cód.,placa:Placa,uf:Uf,rntc:Rntc");

    AnnotationResolver resolverReboqueVeiculo = new AnnotationResolver(ReboqueVeiculoTransportadora.class);
    final ObjectTableModel<ReboqueVeiculoTransportadora> tableModelReboqueVeiculoTransportadora = new ObjectTableModel(resolverReboqueVeiculo, "id:Cód.,placa:Placa,uf:Uf,rntc:Rntc");

    /**
     * Shared instance handed out by getInstancia; it is set back to null on Escape and on
     * confirmation so the next call builds a new dialog with empty tables.
     */
    private static FormPesquisaTransportadoraNFeVenda formPesquisaTransportadora;
    private JDialog janela;

    public FormPesquisaTransportadoraNFeVenda() {
        // initComponents must run first because it creates the tables and text fields that the
        // rest of the constructor configures.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // The binding uses WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child has
        // focus; clearing the static reference before dispose makes getInstancia create a new
        // dialog next time instead of returning the disposed one.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaTransportadora = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 moves focus back to the name field and selects its text, so the next typed search
        // replaces the previous query instead of appending to it.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        /*Ajusta tabela*/
        tbTransportadoras.setAutoResizeMode(tbTransportadoras.AUTO_RESIZE_OFF);
        tbTransportadoras.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbTransportadoras.setDefaultRenderer(Long.class, renderer);
        tbTransportadoras.setDefaultRenderer(Object.class, renderer);
        tbTransportadoras.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        /*Modelo*/
        tbTransportadoras.setModel(tableModel);
        // Indexes follow the order of the column spec: 0 id, 1 nomeFantasia, 2 razaoSocial, 3
        // cnpj.
        tbTransportadoras.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbTransportadoras.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbTransportadoras.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbTransportadoras.getColumnModel().getColumn(3).setPreferredWidth(150);

        tabelaVeiculo.setModel(tableModelVeiculoTransportadora);
        tabelaVeiculo.setDefaultRenderer(Long.class, renderer);
        tabelaVeiculo.setDefaultRenderer(Object.class, renderer);
        tabelaVeiculo.setDefaultRenderer(ETipoPessoa.class, renderer);
        // Auto-resize is left on here, so these widths (80 + 100 + 100 + 100 = 380) are starting
        // sizes that Swing fits into the 370-pixel scroll pane.
        tabelaVeiculo.getColumnModel().getColumn(0).setPreferredWidth(80);
        tabelaVeiculo.getColumnModel().getColumn(1).setPreferredWidth(100);
        tabelaVeiculo.getColumnModel().getColumn(2).setPreferredWidth(100);
        tabelaVeiculo.getColumnModel().getColumn(3).setPreferredWidth(100);
        // Single selection guarantees getSelectedRow names the one vehicle whose trailers are
        // shown and that confirmarTransportadora records.
        tabelaVeiculo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);


        tabelaReboque.setModel(tableModelReboqueVeiculoTransportadora);
        tabelaReboque.setDefaultRenderer(Long.class, renderer);
        tabelaReboque.setDefaultRenderer(Object.class, renderer);
        tabelaReboque.setDefaultRenderer(ETipoPessoa.class, renderer);
        tabelaReboque.getColumnModel().getColumn(0).setPreferredWidth(80);
        tabelaReboque.getColumnModel().getColumn(1).setPreferredWidth(100);
        tabelaReboque.getColumnModel().getColumn(2).setPreferredWidth(100);
        tabelaReboque.getColumnModel().getColumn(3).setPreferredWidth(100);
        tabelaReboque.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

    }

    /**
     * Creates the dialog lazily on first call and afterwards returns the same instance until
     * Escape or a confirmation clears it.
     */
    public static FormPesquisaTransportadoraNFeVenda getInstancia() {
        if (formPesquisaTransportadora == null) {
            formPesquisaTransportadora = new FormPesquisaTransportadoraNFeVenda();
            // The focus request is queued with invokeLater, so it runs only after the event the
            // caller is handling finishes, which lets the caller make the dialog visible first; a
            // request on a hidden window would not take effect.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Reachable from this static method because txtPesquisaNome is declared
                    // static; it refers to the field of the most recently built dialog.
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaTransportadora;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbTransportadoras = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaCpf = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tabelaVeiculo = new javax.swing.JTable();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tabelaReboque = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();

        // Closing from the window system does nothing; the dialog is left only through Escape or a
        // confirmation, both of which also clear the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Undecorated, so the dialog has no native title bar; the visible title bar belongs to the
        // embedded JInternalFrame.
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cliente para venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbTransportadoras.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Empty placeholder model, replaced by tableModel in the constructor.
        tbTransportadoras.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbTransportadoras.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbTransportadorasMouseClicked(evt);
            }
        });
        tbTransportadoras.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbTransportadorasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbTransportadoras);

        // Absolute layout: every component is placed at fixed pixel coordinates (x, y, width,
        // height), so resizing needs matching changes to the neighbouring constraints.
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 77, 752, 160));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaCpfKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 46, 255, 30));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Cpf/Cnpj transportadora");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 220, -1));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 46, 495, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Veículos da transportadora");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 240, 340, -1));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 0, 18)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Transportadora para emissão de NFe - Nota Fiscal Eletrônica");
        jPanel2.add(jLabel3, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Nome da transportadora");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 340, -1));

        tabelaVeiculo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tabelaVeiculo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tabelaVeiculo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaVeiculoMouseClicked(evt);
            }
        });
        tabelaVeiculo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tabelaVeiculoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tabelaVeiculo);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 257, 370, 230));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("Reboques vinculados ao veículo");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(374, 240, 340, -1));

        tabelaReboque.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tabelaReboque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tabelaReboque.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaReboqueMouseClicked(evt);
            }
        });
        tabelaReboque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tabelaReboqueKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(tabelaReboque);

        jPanel1.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(374, 256, 380, 230));

        // jPanel1 covers 760 by 490 pixels of the internal frame; the carrier table and the
        // confirm button are added to the frame directly, at y 77 and y 488.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/devolver.png"))); // NOI18N
        jButton1.setText("Confirmar transportadora selecionada");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 488, 755, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Fixed size 765 by 556 at the origin; setResizable(false) above keeps it from changing.
        setBounds(0, 0, 765, 556);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        // Enter in the CPF/CNPJ field searches with both fields, since listar reads the name field
        // as well.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    /**
     * A single click loads the vehicles of the clicked carrier. The trailer table is cleared as
     * well.
     */
    private void tbTransportadorasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbTransportadorasMouseClicked
        if (evt.getClickCount() == 1) {
            setaTransportadora();
        }
    }//GEN-LAST:event_tbTransportadorasMouseClicked

    private void tbTransportadorasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbTransportadorasKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter is ignored when no carrier row is selected, which keeps setaTransportadora
            // from reading row -1.
            if (tbTransportadoras.getSelectedRow() != -1) {
                setaTransportadora();

            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Same effect as the window-level F5 binding, except the text is not selected here.
            txtPesquisaNome.grabFocus();

        }
    }//GEN-LAST:event_tbTransportadorasKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void tabelaVeiculoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaVeiculoMouseClicked
        if (evt.getClickCount() == 1) {
            // A click that leaves no vehicle selected (a Ctrl+click on the selected one) shows no
            // trailers.
            VeiculoTransportadora veiculo = pegaVeiculoSelecionado();
            // Each click replaces the trailer table wholesale; trailers come from the in-memory
            // vehicle object, with no repository call.
            setarReboques(veiculo == null ? new LinkedList<>() : veiculo.getReboques());
        }
    }//GEN-LAST:event_tabelaVeiculoMouseClicked

    private void tabelaVeiculoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tabelaVeiculoKeyPressed
    }//GEN-LAST:event_tabelaVeiculoKeyPressed

    private void tabelaReboqueMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabelaReboqueMouseClicked
        if (evt.getClickCount() == 1) {
            // A single click on any trailer row confirms at once, with whatever vehicle and
            // trailer are selected at that moment.
            confirmarTransportadora();
        }
    }//GEN-LAST:event_tabelaReboqueMouseClicked

    private void tabelaReboqueKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tabelaReboqueKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarTransportadora();
        }
    }//GEN-LAST:event_tabelaReboqueKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The button confirms even when no vehicle or trailer is selected; those two results are
        // then stored as null.
        confirmarTransportadora();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Builds a filter from both text fields, passing their text as typed, and returns the
     * repository's matches.
     */
    private List<Transportadora> listar() {
        TransportadoraFiltro filtro = new TransportadoraFiltro();
        filtro.setCnpj(txtPesquisaCpf.getText());
        filtro.setRazaoSocial(txtPesquisaNome.getText());
        TransportadoraRepository clienteRepository = new TransportadoraRepository();
        // Starting from an empty list means a repository failure is logged and the table is
        // cleared rather than left with old rows.
        List<Transportadora> list = new LinkedList<>();
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * No row sorter is installed on this table, so the view row index returned by getSelectedRow
     * can be used directly as the model index.
     */
    public Transportadora pegaTransportadoraSelecionado() {
        int vwSelected = tbTransportadoras.getSelectedRow();
        if (vwSelected == -1) {
            return null;
        }
        Transportadora transportadora = tableModel.getValue(vwSelected);
        return transportadora;
    }

    /**
     * Returns null when no vehicle row is selected; confirmarTransportadora stores that null as
     * is.
     */
    public VeiculoTransportadora pegaVeiculoSelecionado() {
        int vwSelected = tabelaVeiculo.getSelectedRow();
        if (vwSelected == -1) {
            return null;
        }
        VeiculoTransportadora veiculoTransportadora = tableModelVeiculoTransportadora.getValue(vwSelected);
        return veiculoTransportadora;
    }

    /**
     * Returns null when no trailer row is selected, which confirmarTransportadora also stores as
     * is.
     */
    public ReboqueVeiculoTransportadora pegaReboqueSelecionado() {
        int vwSelected = tabelaReboque.getSelectedRow();
        if (vwSelected == -1) {
            return null;
        }
        ReboqueVeiculoTransportadora reboqueVeiculoTransportadora = tableModelReboqueVeiculoTransportadora.getValue(vwSelected);
        return reboqueVeiculoTransportadora;
    }

    /**
     * Runs a new search and resets the dependent tables, because vehicles and trailers shown for a
     * previous result no longer belong to the new list.
     */
    public void setarDados() {
        tableModel.setData(listar());
        setarVeiculos(new LinkedList<>());
        setarReboques(new LinkedList<>());
        // Focus moves to the results so the arrow keys and Enter work at once; Enter then loads
        // the vehicles of the highlighted row.
        tbTransportadoras.requestFocus();
        tbTransportadoras.getSelectionModel().clearSelection();
        // Highlights the first result, but its vehicles are not loaded until the user presses
        // Enter or clicks it.
        tbTransportadoras.getSelectionModel().setSelectionInterval(0, 0);
    }

    public javax.swing.JTable getTbTransportadoras() {
        return tbTransportadoras;
    }

    public void setTbTransportadoras(javax.swing.JTable tbTransportadoras) {
        this.tbTransportadoras = tbTransportadoras;
    }

    /**
     * Despite its name, this returns the CPF/CNPJ field, not the name field.
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Loads the carrier in the selected row by id and shows its vehicles, clearing trailers
     * because no vehicle is selected yet.
     */
    private void setaTransportadora() {
        TransportadoraRepository repository = new TransportadoraRepository();
        try {
            Transportadora transportadora = new Transportadora();
            // The id cell is turned into text and parsed back: an id of 42 becomes "42" and then
            // 42L for peloId.
            Optional<String> valorOptional = Optional.of(tbTransportadoras.getValueAt(tbTransportadoras.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                // The carrier is fetched again by id instead of taken from the table model, so the
                // vehicle list comes from this fresh load.
                transportadora = repository.peloId(Long.parseLong(valorOptional.get()));
                setarVeiculos(transportadora.getVeiculos());
                setarReboques(new LinkedList<>());
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Reloads the selected carrier by id and publishes it, together with the selected vehicle and
     * trailer, through static fields of FormVendasRealizadas.
     */
    private void confirmarTransportadora() {
        TransportadoraRepository repository = new TransportadoraRepository();
        try {
            Transportadora transportadora = new Transportadora();
            // Uses the carrier row selected now, which can differ from the row whose vehicles are
            // on screen if the selection moved without Enter or a click.
            Optional<String> valorOptional = Optional.of(tbTransportadoras.getValueAt(tbTransportadoras.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                transportadora = repository.peloId(Long.parseLong(valorOptional.get()));
                FormVendasRealizadas.transportadoraEmissaoNFe = transportadora;
                FormVendasRealizadas.veiculoTransportadoraNFe = pegaVeiculoSelecionado();
                FormVendasRealizadas.reboqueVeiculoTransportadoraNFe = pegaReboqueSelecionado();

                janela = null;
                // Clearing the shared instance before dispose makes the next getInstancia build a
                // new, empty dialog.
                formPesquisaTransportadora = null;

            }
            // dispose sits inside the try, so if the reload throws, the dialog stays open and the
            // exception is logged.
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    private void setarVeiculos(List<VeiculoTransportadora> veiculos) {
        // Replaces all rows of the vehicle table; an empty list clears it.
        tableModelVeiculoTransportadora.setData(veiculos);

    }

    private void setarReboques(List<ReboqueVeiculoTransportadora> reboques) {
        // Replaces all rows of the trailer table; an empty list clears it.
        tableModelReboqueVeiculoTransportadora.setData(reboques);

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTable tabelaReboque;
    private javax.swing.JTable tabelaVeiculo;
    private javax.swing.JTable tbTransportadoras;
    /**
     * Public static, so every dialog instance shares one reference, which is reassigned each time
     * initComponents builds a new dialog.
     */
    public static javax.swing.JTextField txtPesquisaCpf;
    /**
     * Static for the same reason; it is the field the static getInstancia focuses on its first
     * call.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
