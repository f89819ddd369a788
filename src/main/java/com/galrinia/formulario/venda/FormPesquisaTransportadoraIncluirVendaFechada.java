/*
 * Swing dialog for searching carriers by CPF/CNPJ and name, picking one from a table and attaching
 * it to a sale that the caller has stored in vendaSelecionada, then saving that sale. Callers get
 * the shared instance from getInstancia and set vendaSelecionada on it. Pressing Enter in either
 * search field runs setarDados, which loads the matching carriers through listar into tableModel
 * and moves focus to the table. Enter on a selected row, or the button, runs
 * confirmarTransportadora. It reloads the carrier by the id in column 0, saves the sale, refreshes
 * the sales list, clears the static instance and disposes the dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.TransportadoraRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.GuiUtils;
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
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaTransportadoraIncluirVendaFechada extends javax.swing.JDialog {        
    
    /**
     * Sale that receives the carrier; it must be set before confirming, otherwise
     * setTransportadora throws and the catch block in confirmarTransportadora reports the failure.
     * It is reset to null after a successful save.
     */
    public Venda vendaSelecionada;
    
    AnnotationResolver resolver = new AnnotationResolver( Transportadora.class );
    /**
     * Each "property:header" pair becomes one column in this order, so column 0 holds the carrier
     * id that confirmarTransportadora reads back, and the width settings in the constructor index
     * columns 0 to 3 by this same order.
     */
    final ObjectTableModel<Transportadora> tableModel = new ObjectTableModel<>(resolver,"id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:Cpf/CNPJ" );
    List<Transportadora> produtos = new LinkedList<>();
    
    private VendaRepository repositoryVenda;
    
    /**
     * Shared instance returned by getInstancia; ESC and a successful confirmation set it to null
     * so the next call builds a fresh dialog with empty fields.
     */
    private static FormPesquisaTransportadoraIncluirVendaFechada formPesquisaTransportadora;
    private JDialog janela;
    
    //costrutores
    public FormPesquisaTransportadoraIncluirVendaFechada() {
        // Must run first because the key bindings and table setup below use components it creates.
        initComponents();
        
        repositoryVenda = new VendaRepository();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        //Fechar o JDialog apertando a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the static reference before disposing so that getInstancia does not hand back a
        // disposed dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaTransportadora = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child component has focus, including the
        // table and text fields.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        //Jogar foco para o campo txtPesquisaNome quando apertar a tecla F5 ativar Foco Campo Pesquisa
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // Selecting the text after focusing lets the next typed search replace the previous one.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto-resize off the preferred widths set below are kept; they total 850 pixels
        // against a 752-pixel scroll pane, so the table scrolls horizontally.
        tbTransportadoras.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbTransportadoras.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        //Chamar o cell render
        tbTransportadoras.setDefaultRenderer(Long.class, renderer);
        tbTransportadoras.setDefaultRenderer(Object.class, renderer);
        tbTransportadoras.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
        // Replaces the placeholder model built in initComponents; it must come before the width
        // calls because setting a model rebuilds the column model and would discard earlier
        // widths.
        tbTransportadoras.setModel(tableModel);
        tbTransportadoras.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbTransportadoras.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbTransportadoras.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbTransportadoras.getColumnModel().getColumn(3).setPreferredWidth(150);
        
    }
    
    //método instancia e exibir form.
    public static FormPesquisaTransportadoraIncluirVendaFechada getInstancia() {
        // The dialog is built only on the first call or after it was cleared; a reused instance
        // keeps its previous search text and results.
        if (formPesquisaTransportadora == null) {
            formPesquisaTransportadora = new FormPesquisaTransportadoraIncluirVendaFechada();
            
            // Deferred so the focus request runs after the caller has had the chance to show the
            // dialog on the event thread.
            SwingUtilities.invokeLater( new Runnable() {                
                @Override
                public void run() {
                    // Reachable from this static context only because txtPesquisaNome is a static
                    // field.
                    txtPesquisaNome.requestFocus();
                }
            } );
        }
        return formPesquisaTransportadora;
    }
        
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
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        // Closing the window from outside does nothing, so in this code only ESC and a successful
        // confirmation dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cliente para venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbTransportadoras.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Empty generated model, replaced in the constructor by tableModel.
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
        tbTransportadoras.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbTransportadorasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbTransportadoras);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 77, 752, 410));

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

        setBounds(0, 0, 765, 556);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter here searches with both fields, not just CPF/CNPJ, because listar reads both.
     */
    private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
        //pesquisar dados dinamicamente.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaCpfKeyPressed

    private void tbTransportadorasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbTransportadorasKeyPressed
        //Pressionar Enter para selecionar item
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Guards against a selection of -1, which confirmarTransportadora would pass straight
            // to getValueAt.
            if (tbTransportadoras.getSelectedRow() != -1) {
                //selecionar transportadora e gravar na venda.
                confirmarTransportadora();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbTransportadorasKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Unlike Enter on the table, the button does not check the selection; with no row selected the
     * lookup in confirmarTransportadora throws and its catch block shows the error message.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        confirmarTransportadora();
    }//GEN-LAST:event_jButton1ActionPerformed
    
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbTransportadoras;
    /**
     * Static, so every instance shares these two fields and setTxtPesquisa replaces the CPF/CNPJ
     * field for all of them.
     */
    public static javax.swing.JTextField txtPesquisaCpf;
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
    
    private List<Transportadora> listar() {
        // Field text is copied as typed into the filter, CPF/CNPJ into cnpj and name into
        // razaoSocial; how empty text is handled is decided by filtrados.
        TransportadoraFiltro filtro = new TransportadoraFiltro();

        filtro.setCnpj(txtPesquisaCpf.getText());

        filtro.setRazaoSocial(txtPesquisaNome.getText());

        TransportadoraRepository clienteRepository = new TransportadoraRepository();

        List<Transportadora> list = new LinkedList<>();
        try {
            list = clienteRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Erro ao consultar transportadoras");
        }

        return list;
    }
    
    /**
     * Uses the view row index directly as the model index; no sorter is installed on this table,
     * so the two match. Returns null when no row is selected.
     */
    public Transportadora pegaTransportadoraSelecionado() {
        //Recuperar linha selecionada
        int vwSelected = tbTransportadoras.getSelectedRow();
        //Verifica se existe linha selecionada
        if (vwSelected == -1) {
            //Caso contrario retorna null
            return null;
        }
        //Recupera a transportadora da linha
        Transportadora transportadora = tableModel.getValue(vwSelected);
        return transportadora;
    }
    
    public void setarDados() {
        // Replaces all rows with a fresh query; earlier results are not merged.
        tableModel.setData(listar());

        // Focus moves to the table and the first row is selected, so a following Enter confirms
        // that row without any mouse use.
        tbTransportadoras.requestFocus();
        tbTransportadoras.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbTransportadoras, 0);
    }
    
    //Gets and sets

    public javax.swing.JTable getTbTransportadoras() {
        return tbTransportadoras;
    }

    public void setTbTransportadoras(javax.swing.JTable tbTransportadoras) {
        this.tbTransportadoras = tbTransportadoras;
    }

    /**
     * Returns the CPF/CNPJ search field.
     */
    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisaCpf;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        txtPesquisaCpf = txtPesquisa;
    }

    /**
     * Reads the id text from column 0 of the selected row, parses it as a long and loads the full
     * carrier by that id. The table row holds only the four listed columns, so the carrier is
     * fetched again before being set on the sale.
     */
    private void confirmarTransportadora() {        
        TransportadoraRepository repository = new TransportadoraRepository();
        
        try {
            
            // Placeholder only; it is replaced by the result of peloId.
            Transportadora transportadora = new Transportadora();
            //Pegar o id da transportadora da linha selecionada.
            Optional<String> valorOptional = Optional.of(tbTransportadoras.getValueAt(tbTransportadoras.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                //Consultar a transportadora completa com base em seu ID
                transportadora = repository.peloId(Long.parseLong(valorOptional.get()));
                
                // Sets the reloaded carrier on the sale before saving, so the save stores the new
                // carrier on it.
                vendaSelecionada.setTransportadora(transportadora);
                
                // Persists the sale with its new carrier; if this throws, the steps below are
                // skipped and the dialog stays open.
                repositoryVenda.salvar(vendaSelecionada);
                // Tells the sales list table to redraw so it reflects the saved carrier.
                FormVendasRealizadas.getInstancia().tableModel.fireTableDataChanged();
                
                // Order matters: the sale and the static instance are cleared before dispose, so a
                // reopened dialog starts without the old sale.
                vendaSelecionada = null;
                
                this.janela = null;
                formPesquisaTransportadora = null;
                dispose();
                
                // Shown after dispose, so the message appears once this dialog has closed.
                MensagemUtil.mensagemGrande("Transportadora incluída/alterada da venda");
            }
        } catch (Exception e) {
            // Any failure here (no selected row, an id that does not parse as a long, a missing
            // sale, or a save error) is recorded and reported, and the dialog stays open for
            // another try.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande("Não foi possível gravar a transportadora na venda");
        }
        

    }
}
