/*
 * Swing dialog for maintaining CT-e settings per workstation: a form on top edits one record and a
 * table below lists all saved records. The constructor fills the table from the repository, and
 * each single click on a row copies that record into the fields. The Buscar button opens a
 * workstation search dialog, which hands the chosen station back through selecionarEstacao. The
 * chosen station lives in the public static ESTACAO_DE_TRABALHO_SELECIONADA, shared by every
 * instance; the static instance field makes getInstancia reuse one open dialog until ESC, window
 * closing or Sair clears it.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.SelecionaEstacaoTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoCteRepository;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoConfiguracaoCteFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MyCellRenderer;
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
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroEstacaoDeTrabalhoConfiguracaoCte extends JDialog implements SelecionaEstacaoTrabalho {

    /**
     * Single live instance handed out by getInstancia; each close path sets it back to null so the
     * next call builds a fresh dialog.
     */
    private static FormCadastroEstacaoDeTrabalhoConfiguracaoCte formEstacaoDeTrabalhoConfiguracaoCte;
    /**
     * Holds the search dialog opened by Buscar; the close paths set it back to null.
     */
    private JDialog janela;
    
    
    /**
     * Station picked for the record being edited, written by selecionarEstacao and
     * setarEstacaoDeTrabalhoConfiguracaoCte, read by getEstacaoDeTrabalhoConfiguracaoCte and
     * cleared by limparCampos. Because it is static, it outlives any single dialog.
     */
    public static EstacaoDeTrabalho ESTACAO_DE_TRABALHO_SELECIONADA;

    
    AnnotationResolver resolver = new AnnotationResolver(EstacaoDeTrabalhoConfiguracaoCte.class);
    /**
     * Each "path:Header" pair maps an entity property, nested ones included such as
     * estacaoDeTrabalho.nome, to a column title, giving four columns in this order: code, station
     * name, identifier, registration date.
     */
    final ObjectTableModel<com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte> tableModel = new ObjectTableModel<com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte>(resolver,
            "id:Código,estacaoDeTrabalho.nome:Nome,estacaoDeTrabalho.identificador:Identificador,dataCadastro:Dt_cadastro");

    /**
     * Set by listarRegistros, which the constructor calls, so cadastrar and deletar find a
     * repository already built.
     */
    private EstacaoDeTrabalhoConfiguracaoCteRepository objetoRepository;

    /**
     * Set to true by cadastrar only after salvar on the repository returns, and read by salvar to
     * decide whether to clear the form.
     */
    private boolean gravado;

    /**
     * Creates new form FormCadastroEstacaoDeTrabalhoConfiguracaoCte
     */
    public FormCadastroEstacaoDeTrabalhoConfiguracaoCte() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Loading the rows here also builds objetoRepository as a side effect, before any save or
        // delete can run.
        tableModel.setData(listarRegistros());

        // With auto resize off, the preferred widths below hold as given (70 + 200 + 100 + 200 =
        // 570 pixels), and a wider table scrolls sideways instead of squeezing its columns.
        this.tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer DataRenderer = new LocalDateTimeCellRenderer();

        // Renderers are chosen by column class, so LocalDateTime values such as dataCadastro go to
        // LocalDateTimeCellRenderer and everything else goes to MyCellRenderer.
        this.tbRegistros.setDefaultRenderer(Long.class, renderer);
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);
        this.tbRegistros.setDefaultRenderer(Integer.class, renderer);
        this.tbRegistros.setDefaultRenderer(LocalDateTime.class, DataRenderer);

        // The widths are set after the model because the table only creates its column objects
        // from the model it holds; indexes 0 to 3 match the four entries in the tableModel spec.
        this.tbRegistros.setModel(tableModel);
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference makes the next getInstancia call build a new
                // dialog instead of returning this disposed one.
                formEstacaoDeTrabalhoConfiguracaoCte = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formEstacaoDeTrabalhoConfiguracaoCte = null;
                janela = null;
                dispose();
            }
        });

        // Clears the fields and resets the shared static station, which may still hold a value
        // left by an earlier instance.
        limparCampos();
    }

    /**
     * Lazily creates the dialog on first use and returns the same object until a close path resets
     * the static field.
     */
    public static FormCadastroEstacaoDeTrabalhoConfiguracaoCte getInstancia() {
        if (formEstacaoDeTrabalhoConfiguracaoCte == null) {
            formEstacaoDeTrabalhoConfiguracaoCte = new FormCadastroEstacaoDeTrabalhoConfiguracaoCte();
        }
        return formEstacaoDeTrabalhoConfiguracaoCte;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtEstacaoDeTrabalho = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtDataAtualizado = new javax.swing.JTextField();
        txtDataCadastro = new javax.swing.JTextField();
        txtUltimaNFCeHomologacao = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        txtUltimaNFCeProducao = new javax.swing.JTextField();
        txtSerieNFCe = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        // This popup item, attached to the table below, is the route that runs deletar on the
        // selected row.
        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // On dispose alone the static instance would stay set, which is why the constructor also
        // adds its own windowClosing listener that clears it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Without a frame decoration the dialog shows no native title bar, so the Sair button and
        // the Escape binding are the visible ways to close it.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de configuração de Cte");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // One row of four cells gives the Novo, Salvar, Cancelar and Sair buttons equal widths.
        jPanel2.setLayout(new java.awt.GridLayout(1, 4));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-4, -3, 588, 30));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // The code field is read-only; it is filled only when a saved record is loaded, and
        // getEstacaoDeTrabalhoConfiguracaoCte uses its text as the id.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 100, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Nome da estação");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, -1));

        // The station name cannot be typed; it only changes through selecionarEstacao or by
        // loading a row, keeping it in step with the static station.
        txtEstacaoDeTrabalho.setEditable(false);
        txtEstacaoDeTrabalho.setBackground(new java.awt.Color(255, 255, 255));
        txtEstacaoDeTrabalho.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtEstacaoDeTrabalho.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtEstacaoDeTrabalho, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 360, 20));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel6.setText("Data cadastro");
        jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 85, 100, -1));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel7.setText("Data alteração");
        jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 100, -1));

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
        txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jPanel3.add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 140, 20));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
        txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, 150, 20));

        // The three editable number and series fields each get a TextFieldLimit document built
        // with 20 and true.
        txtUltimaNFCeHomologacao.setDocument(new TextFieldLimit(20, true));
        txtUltimaNFCeHomologacao.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtUltimaNFCeHomologacao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtUltimaNFCeHomologacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 210, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("Número CT-e Homologação");
        jPanel3.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, -1));

        jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 30, 110, 20));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel8.setText("Número Ct-e Produção");
        jPanel3.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 50, -1, -1));

        txtUltimaNFCeProducao.setDocument(new TextFieldLimit(20, true));
        txtUltimaNFCeProducao.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtUltimaNFCeProducao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtUltimaNFCeProducao, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 65, 210, 20));

        txtSerieNFCe.setDocument(new TextFieldLimit(20, true));
        txtSerieNFCe.setFont(new java.awt.Font("Tahoma", 1, 12));
        txtSerieNFCe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.add(txtSerieNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 65, 150, 20));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel9.setText("Série CT-e da estação");
        jPanel3.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 50, 150, -1));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 586, 120));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 588, -1));

        tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
        // The constructor later replaces this designer model with tableModel, so these titles and
        // rows never reach the user.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            // Both columns are read-only, so a click only selects a row and never starts editing.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 590, 250));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(599, 434));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the form for a new record and moves focus to the station name field.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        txtEstacaoDeTrabalho.grabFocus();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Validation and the save both run inside salvar.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Cancelar only clears the form; neither the table nor the database is touched.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    /**
     * Same cleanup as the Escape and window closing paths, so the dialog can be reopened through
     * getInstancia.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        janela = null;
        formEstacaoDeTrabalhoConfiguracaoCte = null;
        dispose();
    }//GEN-LAST:event_btSairActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a single click loads the row; selecting a row with the keyboard does not fill the
        // form.
        if (evt.getClickCount() == 1) {
            pegaEstacaoDeTrabalhoConfiguracaoCteSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDataAtualizadoActionPerformed
    }//GEN-LAST:event_txtDataAtualizadoActionPerformed

    /**
     * Popup menu route into deletar, which works on the currently selected table row.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        deletar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Registers this form, which implements SelecionaEstacaoTrabalho, with the search dialog
        // so the chosen station can come back through selecionarEstacao, then opens that dialog
        // through ChamarDialog.
        janela = FormPesquisaEstacaoDeTrabalho.getInstancia();
        FormPesquisaEstacaoDeTrabalho.getInstancia().informarJanela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Builds a new repository on each call and queries it with a filter left at its defaults. On
     * any exception the error is written through ErroERPUtil and the starting empty list is
     * returned, so the table shows no rows instead of failing.
     */
    public List<com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte> listarRegistros() {
        objetoRepository = new EstacaoDeTrabalhoConfiguracaoCteRepository();
        List<com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte> list = new ArrayList<com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte>();
        
        EstacaoDeTrabalhoConfiguracaoCteFiltro filtro=new EstacaoDeTrabalhoConfiguracaoCteFiltro();
        
        try {            
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Reloads every row from the repository into the table model; cadastrar, deletar and
     * confirmacao all call it after changing data.
     */
    public void pesquisarFormasPagamento() {
        tableModel.setData(listarRegistros());
    }

    /**
     * Clears the form first, so any field the record does not fill stays empty. The numbers are
     * shown with String.valueOf, so a homologação value of 15 becomes "15", which
     * getEstacaoDeTrabalhoConfiguracaoCte turns back into 15 with Integer.parseInt.
     */
    public void setarEstacaoDeTrabalhoConfiguracaoCte(com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte objeto) {
        limparCampos();
        ESTACAO_DE_TRABALHO_SELECIONADA=objeto.getEstacaoDeTrabalho();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtEstacaoDeTrabalho.setText(objeto.getEstacaoDeTrabalho().getNome());
        txtUltimaNFCeHomologacao.setText(String.valueOf(objeto.getNumeroUltimaNFCeHomologacao()));
        txtUltimaNFCeProducao.setText(String.valueOf(objeto.getNumeroUltimaNFCeProducao()));
        txtSerieNFCe.setText(String.valueOf(objeto.getSerieCte()));
        
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
    }
    
    

    /**
     * Checks only the station name and the homologação number; for example, a name with a blank
     * homologação field returns false, and the production and series fields are not checked here.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;

        if (StringUtils.isBlank(txtEstacaoDeTrabalho.getText())) {
            retorno = Boolean.FALSE;
        } else if (StringUtils.isBlank(txtUltimaNFCeHomologacao.getText())) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    /**
     * Builds a new entity from the fields. An empty code field leaves the id unset, while "7" sets
     * id 7. A blank or non-numeric number field makes parseInt throw, and cadastrar catches that
     * and shows its message.
     */
    public com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte getEstacaoDeTrabalhoConfiguracaoCte() {
        
        com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte objeto = new com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte();

        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setNumeroUltimaNFCeHomologacao(Integer.parseInt(txtUltimaNFCeHomologacao.getText()));
        objeto.setNumeroUltimaNFCeProducao(Integer.parseInt(txtUltimaNFCeProducao.getText()));
        objeto.setSerieCte(txtSerieNFCe.getText());
        objeto.setEstacaoDeTrabalho(ESTACAO_DE_TRABALHO_SELECIONADA);
        

        return objeto;
    }

    /**
     * Setting null text empties each field. Clearing the static station here keeps it in step with
     * the now empty name field.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtUltimaNFCeHomologacao.setText(null);
        txtUltimaNFCeProducao.setText(null);
        txtSerieNFCe.setText(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        txtEstacaoDeTrabalho.setText(null);
        ESTACAO_DE_TRABALHO_SELECIONADA=null;

    }

    /**
     * A result of -1 means no row is selected, so nothing is loaded. The view row is passed
     * straight to the model, which lines up because the shown code installs no sorter or filter.
     */
    public void pegaEstacaoDeTrabalhoConfiguracaoCteSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        
        com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte objeto = tableModel.getValue(vwSelected);
        
        setarEstacaoDeTrabalhoConfiguracaoCte(objeto);

    }

    /**
     * Starts with gravado false so a failure at any step leaves it false. Any exception, from
     * parsing or from the repository, is shown as a message instead of being thrown to the caller.
     */
    public void cadastrar() {
        gravado = false;
        try {
            
            com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte objeto=new com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte();
            objeto=getEstacaoDeTrabalhoConfiguracaoCte();            
            objetoRepository.salvar(objeto);
            gravado = true;
            
            // If the saved record belongs to the station named DadosEstacao.NOME_MAQUINA,
            // FormPrincipal's static CT-e configuration is replaced with this object, so the
            // running program sees the new values without reloading.
            if (DadosEstacao.NOME_MAQUINA.equals(objeto.getEstacaoDeTrabalho().getNome())) {
                FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE=objeto;
            }
            
            pesquisarFormasPagamento();
            MensagemUtil.mensagemGrande("Configuração gravada com sucesso..");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Deletes the entity behind the selected row, then clears the form and reloads the table. With
     * no row selected, only a warning message is shown.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte objeto = tableModel.getValue(vwSelected);
            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Configuração removida com sucesso...");
                limparCampos();
                pesquisarFormasPagamento();

            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }

    /**
     * cadastrar handles its own exceptions, so limparCampos runs only when cadastrar recorded a
     * successful save.
     */
    public void salvar() {
        // cadastrar catches its own exceptions, so this outer catch only sees failures from
        // validaCampos or limparCampos.
        try {
            if (validaCampos()) {
                cadastrar();
                // After a failed save the typed values stay in the form, so the user can correct
                // them and try again.
                if (gravado) {
                    limparCampos();
                }
            } else {

                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Unlike salvar, this shows no validation message and does not clear the form; it reloads the
     * table after cadastrar whether or not the save succeeded.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarFormasPagamento();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

        }
    }

    /**
     * Callback used by the station search dialog. It sets the shared static and the name field
     * together; the code field is left as it is, so a loaded record keeps its id when its station
     * is changed.
     */
    @Override
    public void selecionarEstacao(EstacaoDeTrabalho objeto) {
        FormCadastroEstacaoDeTrabalhoConfiguracaoCte.ESTACAO_DE_TRABALHO_SELECIONADA=objeto;
        txtEstacaoDeTrabalho.setText(objeto.getNome());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtDataAtualizado;
    private javax.swing.JTextField txtDataCadastro;
    private javax.swing.JTextField txtEstacaoDeTrabalho;
    private javax.swing.JTextField txtSerieNFCe;
    private javax.swing.JTextField txtUltimaNFCeHomologacao;
    private javax.swing.JTextField txtUltimaNFCeProducao;
    // End of variables declaration//GEN-END:variables
}
